/*
 * Packs many unrelated roles into one class, picked by the integer kind, and keeps their state in
 * three untyped slots (primary, secondary and holder) whose meaning changes with the role. The
 * roles include Firebase messaging background dispatch and notification display, an event channel
 * endpoint, a keyed tree with parent links, Google Maps delegate calls, tile requests handed to
 * the main thread, key event routing for a Flutter view, an emoji metadata trie, log formatting,
 * transport event encoding and WebSocket handshake building. Instance methods cast the slots to
 * whatever their role's constructor stored there, so an instance built for one role throws
 * ClassCastException in another role's methods. Some roles nest instances: tree nodes point at
 * parent instances, and tile overlays create one provider instance per overlay.
 */
package app.messaging.handler;

import activityresult.ResultRegistry;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.LifecycleOwner;

import appcontext.ContextHolder;

import authapi.CodeSettings;
import authapi.CodeSettingsBuilder;
import authapi.TokenResult;

import authflow.RecaptchaFallback;
import authflow.UserImpl;
import authflow.VerificationResult;

import bridge.ChannelBridge;

import builders.Support;

import channels.BinaryHandler;
import channels.CallHandler;
import channels.CallResult;
import channels.Channel;
import channels.DefaultCodec;
import channels.EventChannelDef;
import channels.EventSinkImpl;
import channels.EventStreamHandler;
import channels.MethodCodecImpl;
import channels.MethodInvocation;

import checks.Errors;

import childsource.ChildSource;

import clientevents.ClientEvent;

import clocks.ClockSource;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzav;
import com.google.android.gms.internal.maps.zzaw;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;

import components.EncoderRegistry;
import components.EventRecordBuilder;
import components.ImageDownload;
import components.MultiChannel;
import components.NotificationFactory;
import components.NotificationParts;
import components.RemoteMessageData;
import components.ScheduleTask;
import components.SchedulerSupplier;

import conversion.MessageMaps;

import dartcallback.LatchResult;

import dartexec.UploadTaskSupplier;

import dbcore.EventDispatcher;
import dbcore.LogTarget;
import dbcore.MergedWrite;
import dbcore.NodePath;
import dbcore.TaskRunnable;
import dbcore.WriteStore;

import dbsnapshot.CachedNode;
import dbsnapshot.KeyedNode;
import dbsnapshot.NodeKey;
import dbsnapshot.NodeOrder;

import dbutil.Assertions;
import dbutil.TreeEntry;

import emoji.EmojiEntry;
import emoji.TileRequest;
import emoji.TrieNode;

import emojifont.MetadataTable;

import emojimeta.ItemTable;

import encoders.BaseEncoder;
import encoders.EncodingFailure;
import encoders.TypedEncoder;

import encoding.ProtoWriter;

import extensions.Link;

import firebaseapp.AppRegistry;

import flutterloader.Loader;

import googlemaps.MapReadyCallback;
import googlemaps.MapsFlutterApi;
import googlemaps.OverlayMessage;
import googlemaps.TileLayerController;
import googlemaps.TileMessage;
import googlemaps.TilePoint;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.FlutterCallbackInformation;

import isolates.IsolateStartTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import layout.WindowLayout;

import levels.Ordinals;

import loaders.Injection;

import mapsdelegate.MapDelegateProxy;
import mapsdelegate.MapViewDelegateProxy;
import mapsdelegate.ProjectionDelegateProxy;
import mapsdelegate.UiSettingsDelegateProxy;

import mapsmodel.AdvancedMapMarker;
import mapsmodel.AdvancedMarkerSpec;
import mapsmodel.MapMarker;
import mapsmodel.MarkerSpec;
import mapsmodel.TileImage;
import mapsmodel.TileLayer;
import mapsmodel.TileLayerSpec;
import mapsmodel.TileProviderBridge;
import mapsmodel.TileSource;

import mapsview.MapHost;
import mapsview.MapReadyListener;
import mapsview.UploadTask;

import messenger.BinaryReplyImpl;
import messenger.Messenger;

import notifications.NotificationBuilder;
import notifications.PictureStyle;

import plugins.ResultWrapper;

import providers.InstanceProvider;

import scheduler.EventScheduler;

import scheduling.PendingRegistry;

import transport.EncodedBytes;
import transport.EventRecord;
import transport.RuntimeHub;
import transport.TransportTarget;

import transportapi.DeliveryPriority;
import transportapi.EventEncoding;
import transportapi.TransportEvent;

import uptime.TimeSource;

import websocket.WebSocketFailure;

import windowinfo.LayoutListener;
import windowinfo.ListenerStore;

public final class MessagingHandler implements InstanceProvider, BinaryHandler, OnCompleteListener, Continuation, ChildSource, CallHandler, TileSource {
    // Selects which of the merged roles this instance plays.
    public final int kind;

    /**
     * Role-specific slot; for tree nodes (kind 3) it holds the NodeKey, for map roles the delegate
     * or host, for event channels the stream handler.
     */
    public Object primary;
    /**
     * Role-specific slot; for tree nodes it holds the parent instance, which getPath and
     * updateParents climb, and null marks the root.
     */
    public Object secondary;
    /**
     * Role-specific slot; for tree nodes it holds the TreeEntry, and several roles use a null here
     * as "not yet set up" (background isolate, cached UI settings).
     */
    public Object holder;

    public MessagingHandler(int type, boolean dummy) {
        this.kind = type;
    }

    /**
     * Map wrapper role: every map call below sends a parcel through the delegate kept in primary,
     * so a null delegate is rejected here rather than on first use.
     */
    public MessagingHandler(MapDelegateProxy googleMap) {
        this.kind = 9;
        Preconditions.checkNotNull(googleMap);
        this.primary = googleMap;
    }

    /**
     * Window layout role: the lock guards the WeakHashMap of last layouts per activity, and the
     * weak keys let finished activities drop out without explicit removal.
     */
    public MessagingHandler(Link channel) {
        this.kind = 5;
        this.primary = channel;
        this.secondary = new ReentrantLock();
        this.holder = new WeakHashMap<>();
    }

    /**
     * Key routing role: an event goes to two responders, an embedder responder and a channel-based
     * one, and the set in secondary tracks events this instance redispatches itself, so
     * handleEvent can tell them apart from new input.
     */
    public MessagingHandler(KeyViewDelegate flutterScopedView) {
        this.kind = 0;
        this.secondary = new HashSet<>();
        this.holder = flutterScopedView;
        HostView view = (HostView) flutterScopedView;
        KeyResponder[] delegates = new KeyResponder[2];
        delegates[0] = new EmbedderKeyResponder(view.getBinaryMessenger());
        delegates[1] = new support.Delegate(new ChannelBridge(view.getBinaryMessenger()));
        this.primary = delegates;
        // Registers this instance as the target of a Link on the same binary messenger, so that
        // object can reach back into this key router.
        new Link(view.getBinaryMessenger()).target = this;
    }

    /**
     * Background executor role: one worker thread for background work and a main-looper Handler
     * for work that has to run on the UI thread.
     */
    public MessagingHandler(io.flutter.plugins.firebase.messaging.a_2 dummy) {
        this.kind = 26;
        this.holder = dummy;
        this.primary = Executors.newSingleThreadExecutor();
        this.secondary = new Handler(Looper.getMainLooper());
    }

    /**
     * Notification role used by handleNotification: the executor runs the image download, the
     * service supplies the system services and the Context, and the message wrapper supplies the
     * notification fields.
     */
    public MessagingHandler(FirebaseMessagingService service, wrappers.Wrapper message, ExecutorService executor) {
        this.kind = 1;
        this.primary = executor;
        this.secondary = service;
        this.holder = message;
    }

    /**
     * Generic constructor with no checks; subTree and forEachDescendant use it with tag 3, passing
     * key, parent instance and TreeEntry in that order.
     */
    public MessagingHandler(Object a, Object b, Object c, int tag) {
        this.kind = tag;
        this.primary = a;
        this.secondary = b;
        this.holder = c;
    }

    public MessagingHandler(int tag, Object a, Object b, String path) {
        this.kind = tag;
        this.holder = a;
        this.primary = path;
        this.secondary = b;
    }

    /**
     * Tag 25 gets the "background isolate initialized" flag that onMethodCall sets; any other tag
     * gets an empty concurrent queue in primary.
     */
    public MessagingHandler(int tag) {
        this.kind = tag;
        switch (tag) {
            case 25:
                this.primary = new AtomicBoolean(false);
                break;
            default:
                this.primary = new ConcurrentLinkedQueue();
                break;
        }
    }

    /**
     * Tile overlay manager role: primary maps overlayId to its TileLayerController; holder is left
     * null here and must be set to a map wrapper before addTileOverlays runs.
     */
    public MessagingHandler(MapsFlutterApi flutterApi) {
        this.kind = 27;
        this.primary = new HashMap();
        this.secondary = flutterApi;
    }

    /**
     * Per-overlay tile provider role: getTile posts each request through the main-looper Handler
     * kept in holder and tags it with this overlayId.
     */
    public MessagingHandler(MapsFlutterApi flutterApi, String overlayId) {
        this.kind = 28;
        this.holder = new Handler(Looper.getMainLooper());
        this.primary = overlayId;
        this.secondary = flutterApi;
    }

    /**
     * Transport sender role used by send; the failures argument is accepted but not stored.
     */
    public MessagingHandler(TransportTarget backendContext, EventEncoding eventType, Failures failures, RuntimeHub client) {
        this.kind = 21;
        this.primary = backendContext;
        this.secondary = eventType;
        this.holder = client;
    }

    /**
     * Builds the emoji lookup from a metadata table: it reads the length of the vector in field 6,
     * gives each entry two chars in secondary for its id codepoint, and inserts every entry into
     * the trie in holder. A field offset of 0 means the field is absent and yields a length of 0,
     * so an empty table produces an empty array and trie. For example, 3 entries give a char[6],
     * and entry 1 writes its codepoint into slots 2 and 3.
     */
    public MessagingHandler(MetadataTable fontTable) {
        this.kind = 4;
        this.primary = fontTable;
        this.holder = new TrieNode(1024);
        int listField = fontTable.fieldOffset(6);
        int listLength;
        if (listField != 0) {
            // The int stored at the field is an offset relative to the field itself; adding the
            // two gives the vector start, whose first int is the element count.
            int vectorField = listField + fontTable.position;
            int vectorStart = fontTable.buffer.getInt(vectorField) + vectorField;
            listLength = fontTable.buffer.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry is enough because Character.toChars writes one char for a BMP
        // codepoint and a surrogate pair for anything above it.
        this.secondary = new char[listLength * 2];
        // Reads the same field 6 again, so count always equals listLength and the loop stays
        // inside the array sized above.
        int countField = fontTable.fieldOffset(6);
        int count;
        if (countField != 0) {
            int vectorField = countField + fontTable.position;
            int vectorStart = fontTable.buffer.getInt(vectorField) + vectorField;
            count = fontTable.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);

            ItemTable metadata = entry.metadataItem();
            int idField = metadata.fieldOffset(4);
            // An absent id field writes codepoint 0 into the slot.
            Character.toChars(idField != 0 ? metadata.buffer.getInt(idField + metadata.position) : 0,
                    (char[]) this.secondary, index * 2);

            ItemTable lengthMetadata = entry.metadataItem();
            int lengthField = lengthMetadata.fieldOffset(16);
            int codepointsLength;
            if (lengthField != 0) {
                int vectorField = lengthField + lengthMetadata.position;
                int vectorStart = lengthMetadata.buffer.getInt(vectorField) + vectorField;
                codepointsLength = lengthMetadata.buffer.getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            // An entry must have at least one codepoint, since its length minus one becomes the
            // last trie index below.
            if (codepointsLength <= 0) {
                Errors.illegalState("invalid metadata codepoint length");
                throw null;
            }

            TrieNode root = (TrieNode) this.holder;
            ItemTable sizeMetadata = entry.metadataItem();
            int sizeField = sizeMetadata.fieldOffset(16);
            int entryLength;
            if (sizeField != 0) {
                int vectorField = sizeField + sizeMetadata.position;
                int vectorStart = sizeMetadata.buffer.getInt(vectorField) + vectorField;
                entryLength = sizeMetadata.buffer.getInt(vectorStart);
            } else {
                entryLength = 0;
            }
            // Inserts the entry along its codepoints from index 0 up to entryLength - 1; for a
            // 2-codepoint sequence that is indices 0 to 1.
            root.put(entry, 0, entryLength - 1);
        }
    }

    /**
     * Event channel role: the AtomicReference holds the single active sink, swapped atomically by
     * onBinaryMessage on listen and cancel.
     */
    public MessagingHandler(EventChannelDef channel, EventStreamHandler streamHandler) {
        this.kind = 15;
        this.holder = channel;
        this.secondary = new AtomicReference(null);
        this.primary = streamHandler;
    }

    /**
     * Accessibility role: registers a handler on the "flutter/accessibility" channel at
     * construction, and keeps the JNI object for the dispatchSemanticsAction overloads.
     */
    public MessagingHandler(Messenger messenger, FlutterJNI jni) {
        this.kind = 13;
        wrappers.Wrapper event = new wrappers.Wrapper(this, 17);
        MultiChannel handler = new MultiChannel(messenger, "flutter/accessibility", DefaultCodec.INSTANCE, null);
        this.primary = handler;
        handler.setHandler(event);
        this.secondary = jni;
    }

    /**
     * Lifecycle-bound role: a copy-on-write list lets listeners be added or removed while others
     * iterate, next to a plain HashMap keyed registry.
     */
    public MessagingHandler(LifecycleOwner lifecycleOwner) {
        this.kind = 29;
        this.secondary = new CopyOnWriteArrayList();
        this.holder = new HashMap();
        this.primary = lifecycleOwner;
    }

    /**
     * Map view role: the host is checked for null, and getMapAsync sends its calls through the
     * view delegate in secondary.
     */
    public MessagingHandler(MapHost host, MapViewDelegateProxy delegate) {
        this.kind = 10;
        this.secondary = delegate;
        Preconditions.checkNotNull(host);
        this.primary = host;
    }

    /**
     * Builder setter for the transport target: a null name is rejected through Support.throwNull
     * instead of being stored, so build later reports it only if the setter was never called.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.primary = backendName;
            return;
        }
        Support.throwNull("Null backendName");
    }

    /**
     * Writes the flag as 1 or 0 into a parcel obtained from the delegate and sends it with code
     * 18; a RemoteException goes to Failures.failRemote and is not rethrown.
     */
    public void setTrafficEnabled(boolean enabled) {
        try {
            zza delegate = (MapDelegateProxy) this.primary;
            Parcel parcel = delegate.zza();
            parcel.writeInt(enabled ? 1 : 0);
            delegate.zzc(18, parcel);
        } catch (RemoteException e) {
            Failures.failRemote(e);
        }
    }

    /**
     * A non-null holder means an isolate is already running, so a second call only logs. Startup
     * is posted to the main looper because the Flutter loader and engine setup run on the UI
     * thread, and IsolateStartTask receives the callback handle to find the Dart entry point.
     */
    public void startBackgroundIsolate(long callbackHandle, ChannelBridge callback) {
        if (this.holder != null) {
            Log.e("FLTFireBGExecutor", "Background isolate already started.");
            return;
        }
        Loader loader = (Loader) Injection.instance().flutterLoader;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new IsolateStartTask(this, loader, handler, callback, callbackHandle));
    }

    /**
     * Walks the path one key at a time and returns a chain of tree views (kind 3) whose parent
     * links lead back to this instance. A key with no child gets a fresh TreeEntry that is not yet
     * stored in its parent, and updateParents attaches it once it holds data. For example, path
     * a/b returns the view for b, whose parent is the view for a, whose parent is this.
     */
    public MessagingHandler subTree(NodePath path) {
        NodeKey key = path.front();
        MessagingHandler tree = this;
        while (true) {
            TreeEntry node = (TreeEntry) tree.holder;
            // The loop ends once the path has no front key left, so an empty path returns this
            // instance unchanged.
            if (key == null) {
                return tree;
            }
            TreeEntry child = node.children.containsKey(key) ? (TreeEntry) node.children.get(key) : new TreeEntry();
            tree = new MessagingHandler(key, tree, child, 3);
            path = path.popFront();
            key = path.front();
        }
    }

    /**
     * The message goes through String.format only when arguments are given, so a message passed
     * without arguments keeps any percent signs as they are. The optional prefix in holder is
     * joined with " - ", for example prefix "Repo" and "synced" give "Repo - synced".
     */
    public String formatMessage(String message, Object... args) {
        String prefix = (String) this.holder;
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (prefix == null) {
            return message;
        }
        return prefix + " - " + message;
    }

    /**
     * Drops everything the ActivityResultRegistry holds for the key in primary: callbacks, parsed
     * and raw pending results (each logged before removal), and the request-code mapping. The
     * request-code mapping is kept while the key is among the launched keys, so a result still
     * arriving for a launched request can be matched to its code.
     */
    public void unregister() {
        ResultRegistry registry = (ResultRegistry) this.holder;
        String key = (String) this.primary;
        Bundle pendingResults = registry.pendingResults;
        HashMap parsedPendingResults = registry.parsedPendingResults;
        if (!registry.launchedKeys.contains(key)) {
            Integer requestCode = (Integer) registry.keyToRequestCode.remove(key);
            if (requestCode != null) {
                registry.requestCodeToKey.remove(requestCode);
            }
        }
        registry.keyToCallback.remove(key);
        if (parsedPendingResults.containsKey(key)) {
            Log.w("ActivityResultRegistry",
                    "Dropping pending result for request " + key + ": " + parsedPendingResults.get(key));
            parsedPendingResults.remove(key);
        }
        if (pendingResults.containsKey(key)) {
            Log.w("ActivityResultRegistry",
                    "Dropping pending result for request " + key + ": " + pendingResults.getParcelable(key));
            pendingResults.remove(key);
        }
        if (registry.keyToLifecycleContainers.get(key) == null) {
            return;
        }
        Errors.unreachable();
    }

    /**
     * Keeps the parent's child map in line with this node: an empty node (no value and no
     * children) is removed, and a non-empty node missing from its parent is added. After a change
     * it recurses upward, so nodes created by subTree get attached all the way to the root, and a
     * chain of emptied nodes gets pruned. The root (null parent) stops the recursion.
     */
    public void updateParents() {
        TreeEntry node = (TreeEntry) this.holder;
        MessagingHandler parent = (MessagingHandler) this.secondary;
        if (parent != null) {
            NodeKey key = (NodeKey) this.primary;
            TreeEntry parentNode = (TreeEntry) parent.holder;
            boolean empty = node.value == null && node.children.isEmpty();
            HashMap children = parentNode.children;
            boolean containsKey = children.containsKey(key);
            if (empty && containsKey) {
                children.remove(key);
                parent.updateParents();
                return;
            }
            if (!empty && !containsKey) {
                children.put(key, node);
                parent.updateParents();
            }
        }
    }

    /**
     * Logs at level 3 under the component name kept in secondary; unlike debug, it does not check
     * logsDebug.
     */
    public void warn(String message) {
        String formatted = formatMessage(message);
        LogTarget logger = (LogTarget) this.primary;
        String component = (String) this.secondary;
        logger.log(component, 3, formatted);
    }

    /**
     * Runs on the map's tile thread and blocks it: the request is posted to the main-looper
     * Handler, and the thread waits on the request's latch before reading the result from the same
     * params object. Interruption, a missing result or a failure while reading the tile all return
     * NO_TILE instead of throwing, so the map simply shows no tile for that coordinate.
     */
    @Override
    public TileImage getTile(int x, int y, int zoom) {
        TileRequest params = new TileRequest(this, x, y, zoom);
        int requestZoom = params.zoom;
        TileImage noTile = TileSource.NO_TILE;
        int requestX = params.x;
        int requestY = params.y;
        TilePoint point = new TilePoint(requestX, requestY);
        ((Handler) this.holder).post(new TaskRunnable(14, params, point));
        try {
            params.latch.await();
        } catch (InterruptedException e2) {
            Log.e("TileProviderController",
                    String.format("countDownLatch: can't get tile: x = %d, y= %d, zoom = %d", Integer.valueOf(requestX),
                    Integer.valueOf(requestY), Integer.valueOf(requestZoom)), e2);
            return noTile;
        }
        try {
            TileMessage tile = params.result;
            if (tile == null) {
                Log.e("TileProviderController",
                        String.format("Did not receive tile data for tile: x = %d, y= %d, zoom = %d",
                        Integer.valueOf(requestX), Integer.valueOf(requestY), Integer.valueOf(requestZoom)));
                return noTile;
            }
            int width = (int) tile.width;
            int height = (int) tile.height;
            byte[] data = tile.data;
            // Width and height arrive as longs in the tile message and are narrowed to int for the
            // tile image.
            return new TileImage(data, width, height);
        } catch (Exception e) {
            Log.e("TileProviderController", "Can't parse tile data", e);
            return noTile;
        }
    }

    /**
     * Implements the event channel protocol: "listen" opens a stream, "cancel" closes it, and any
     * other method gets a null reply. At most one sink is active; getAndSet swaps it in one step
     * so concurrent listen and cancel calls cannot both see the same sink.
     */
    @Override
    public void onBinaryMessage(ByteBuffer raw, BinaryReplyImpl reply) {
        AtomicReference activeSink = (AtomicReference) this.secondary;
        EventStreamHandler streamHandler = (EventStreamHandler) this.primary;
        EventChannelDef channel = (EventChannelDef) this.holder;
        String channelName = channel.name;
        MethodCodecImpl codec = channel.codec;
        MethodInvocation methodCall = codec.decodeCall(raw);
        String name = methodCall.method;
        Object arguments = methodCall.arguments;
        if (name.equals("listen")) {
            EventSinkImpl sink = new EventSinkImpl(this);
            EventSinkImpl oldSink = (EventSinkImpl) activeSink.getAndSet(sink);
            // A listen while a stream is open first calls onCancel so the handler can close the
            // earlier stream; a failure there is logged and the new listen still goes ahead.
            if (oldSink != null) {
                try {
                    streamHandler.onCancel();
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close existing event stream", e);
                }
            }
            try {
                streamHandler.listen(arguments, sink);
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e2) {
                // Clears the sink when listen throws, so a later cancel reports "No active stream"
                // instead of cancelling a stream that never opened.
                activeSink.set(null);
                Log.e("EventChannel#" + channelName, "Failed to open event stream", e2);
                reply.reply(codec.encodeError(null, "error", e2.getMessage()));
            }
            return;
        }
        if (name.equals("cancel")) {
            // Taking the sink out before calling onCancel means a second cancel always gets the
            // error reply, even when the first onCancel throws.
            EventSinkImpl sink = (EventSinkImpl) activeSink.getAndSet(null);
            if (sink == null) {
                reply.reply(codec.encodeError(null, "error", "No active stream to cancel"));
                return;
            }
            try {
                streamHandler.onCancel();
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                Log.e("EventChannel#" + channelName, "Failed to close event stream", e);
                reply.reply(codec.encodeError(null, "error", e.getMessage()));
            }
            return;
        }
        reply.reply(null);
    }

    /**
     * Returns the child that comes right after node in comparator order, or, with reverse, right
     * before it. The children come from the complete node the merged writes hold at this path, or
     * else from the writes applied over the server cache; with neither it returns null. For
     * example, with children a, b, c in order, node a gives b, and with reverse node c gives b.
     */
    @Override
    public KeyedNode childAfter(NodeOrder comparator, KeyedNode node, boolean reverse) {
        // The server cache passed in through holder takes priority; only when it is null is the
        // cache fetched from the delegate in secondary.
        CachedNode serverCache = (CachedNode) this.holder;
        if (serverCache == null) {
            serverCache = ((support.Delegate) this.secondary).serverCache();
        }
        support.Delegate writeRef = (support.Delegate) this.primary;
        WriteStore writeStore = (WriteStore) writeRef.store;
        NodePath path = (NodePath) writeRef.path;
        MergedWrite write = ((MergedWrite) writeStore.writes).childWrite(path);
        Iterable iterable = write.completeNodeAt(NodePath.EMPTY);
        KeyedNode next = null;
        if (iterable == null) {
            if (serverCache == null) {
                return next;
            }
            iterable = write.apply(serverCache);
        }
        for (KeyedNode candidate : (Iterable<KeyedNode>) iterable) {
            // A candidate must lie strictly beyond node and come before the best one found so far,
            // so a single pass picks the nearest one, and equal comparisons are never chosen.
            if ((reverse ? comparator.compare(node, candidate) : comparator.compare(candidate, node)) > 0
                    && (next == null || (reverse ? comparator.compare(next, candidate) : comparator.compare(candidate, next)) < 0)) {
                next = candidate;
            }
        }
        return next;
    }

    /**
     * Advanced marker specs are marked as type 1 before being sent, so the returned wrapper is an
     * AdvancedMapMarker; other specs give a plain MapMarker. A null delegate reply, or a
     * RemoteException passed to Failures.failRemote, gives null.
     */
    public MapMarker addMarker(MarkerSpec options) {
        if (options instanceof AdvancedMarkerSpec) {
            options.markerType = 1;
        }
        try {
            Preconditions.checkNotNull(options, "MarkerOptions must not be null.");
            zza delegate = (MapDelegateProxy) this.primary;
            Parcel parcel = delegate.zza();
            zzc.zze(parcel, options);
            Parcel reply = delegate.zzJ(11, parcel);
            zzaj markerDelegate = zzai.zzb(reply.readStrongBinder());
            reply.recycle();
            if (markerDelegate != null) {
                if (options.markerType == 1) {
                    return new AdvancedMapMarker(markerDelegate);
                }
                return new MapMarker(markerDelegate);
            }
            return null;
        } catch (RemoteException e) {
            Failures.failRemote(e);
            return null;
        }
    }

    /**
     * Sends the spec with code 13 and wraps the returned overlay binder; a null binder or a
     * RemoteException gives null.
     */
    public TileLayer addTileOverlay(TileLayerSpec options) {
        try {
            zza delegate = (MapDelegateProxy) this.primary;
            Parcel parcel = delegate.zza();
            zzc.zze(parcel, options);
            Parcel reply = delegate.zzJ(13, parcel);
            zzaw overlayDelegate = zzav.zzb(reply.readStrongBinder());
            reply.recycle();
            if (overlayDelegate != null) {
                return new TileLayer(overlayDelegate);
            }
            return null;
        } catch (RemoteException e) {
            Failures.failRemote(e);
            return null;
        }
    }

    /**
     * Turns each overlay message into a tile layer spec and adds it to the map kept in holder,
     * storing one controller per overlayId. A transparency outside 0 to 1 makes checkArgument
     * throw IllegalArgumentException, and overlays earlier in the list stay added. A repeated
     * overlayId replaces the earlier controller in the map.
     */
    public void addTileOverlays(List overlays) {
        for (OverlayMessage message : (List<OverlayMessage>) overlays) {
            TileLayerSpec spec = new TileLayerSpec();
            spec.fadeIn = message.fadeIn;
            float transparency = (float) message.transparency;
            boolean inRange = false;
            if (transparency >= 0.0F && transparency <= 1.0F) {
                inRange = true;
            }
            Preconditions.checkArgument(inRange, "Transparency must be in the range [0..1]");
            spec.transparency = transparency;
            spec.zIndex = message.zIndex;
            spec.visible = message.visible;
            String overlayId = message.overlayId;
            // Each overlay gets its own tile provider instance (kind 28) bound to its overlayId,
            // so getTile can ask the Flutter side for tiles of the right overlay.
            MessagingHandler provider = new MessagingHandler((MapsFlutterApi) this.secondary, overlayId);
            spec.tileProvider = new TileProviderBridge(spec, provider);
            TileLayer layer = ((MessagingHandler) this.holder).addTileOverlay(spec);
            TileLayerController controller = new TileLayerController(layer);
            ((HashMap) this.primary).put(overlayId, controller);
        }
    }

    /**
     * Builder role for TransportTarget: backend name (primary) and priority (holder) are required,
     * extras (secondary) may be null. The names of missing properties are joined, so with both
     * missing the failure reads "Missing required properties: backendName priority".
     */
    public TransportTarget build() {
        String missing;
        if (this.primary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if (this.holder == null) {
            missing = missing.concat(" priority");
        }
        if (missing.isEmpty()) {
            return new TransportTarget((String) this.primary, (byte[]) this.secondary, (DeliveryPriority) this.holder);
        }
        Failures.fail("Missing required properties:".concat(missing));
        return null;
    }

    /**
     * Builds a new RuntimeHub on every call, with fresh event and uptime clocks and the scheduler,
     * uploader and initializer taken from the three suppliers in the slots.
     */
    @Override
    public Object get() {
        TimeSource eventClock = new TimeSource(3);
        ClockSource uptimeClock = new ClockSource(3);
        EventScheduler scheduler = (EventScheduler) ((SchedulerSupplier) this.primary).get();
        UploadTask uploader = (UploadTask) ((UploadTaskSupplier) this.secondary).get();
        MultiChannel initializer = (MultiChannel) ((MultiChannel) this.holder).get();
        return new RuntimeHub(eventClock, uptimeClock, scheduler, uploader, initializer);
    }

    /**
     * Does nothing unless logsDebug holds, so the message is neither formatted nor given a stack
     * trace when debug is off. An error's stack trace is appended after a newline, and the text is
     * logged at level 1.
     */
    public void debug(String message, Throwable error, Object... args) {
        if (logsDebug()) {
            String formatted = formatMessage(message, args);
            if (error != null) {
                StringWriter writer = new StringWriter();
                error.printStackTrace(new PrintWriter(writer));
                formatted = formatted + "\n" + writer.toString();
            }
            LogTarget logger = (LogTarget) this.primary;
            String component = (String) this.secondary;
            logger.log(component, 1, formatted);
        }
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable arguments) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action, arguments);
    }

    /**
     * Looks up the encoder by the value's exact runtime class, so a subclass without its own entry
     * fails with EncodingFailure instead of using its parent's encoder. The writer gets both
     * encoder maps and the fallback encoder in holder, which nested values can use.
     */
    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders = (HashMap) this.primary;
        ProtoWriter writer = new ProtoWriter(stream, encoders, (HashMap) this.secondary, (TypedEncoder) this.holder);
        BaseEncoder encoder = (TypedEncoder) encoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingFailure("No encoder for " + String.valueOf(value.getClass()));
        }
        encoder.encode(value, writer);
    }

    /**
     * Always appends the stack trace, so error must not be null; logs at level 4.
     */
    public void error(String message, Throwable error) {
        String formatted = formatMessage(message);
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        String withTrace = formatted + "\n" + writer.toString();
        LogTarget logger = (LogTarget) this.primary;
        String component = (String) this.secondary;
        logger.log(component, 4, withTrace);
    }

    /**
     * Drops the message with a log line when holder is null, meaning no Dart background handler is
     * set up. Otherwise the notification bytes are unmarshalled into a Parcel, turned into a map
     * and sent to Dart with the user callback handle. When a latch is given, the LatchResult
     * wrapper passes it to the channel result so the caller can wait for Dart to finish.
     */
    public void handleBackgroundMessage(Intent intent, CountDownLatch latch) {
        if (this.holder == null) {
            Log.i("FLTFireBGExecutor",
                    "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
            return;
        }
        LatchResult result = latch != null ? new LatchResult(latch, 1) : null;
        byte[] byteArrayExtra = intent.getByteArrayExtra("notification");
        if (byteArrayExtra != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
                // Unmarshalling leaves the read position at the end of the data, so it is reset to
                // 0 before the message is read back.
                parcel.setDataPosition(0);
                HashMap message = MessageMaps.toMap(RemoteMessageData.CREATOR.createFromParcel(parcel));
                Channel channel = (Channel) this.secondary;
                AbstractMap arguments = new IndexedMap(0);
                // Falls back to 0 when no user handle was ever saved in the shared preferences.
                arguments.put("userCallbackHandle",
                        ContextHolder.appContext.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE)
                        .getLong("user_callback_handle", 0L));
                arguments.put("message", message);
                channel.invokeMethod("MessagingBackground#onMessage", arguments, result);
            } finally {
                // Recycles the Parcel in finally, so it goes back to the pool even when reading or
                // invoking the channel throws.
                parcel.recycle();
            }
            return;
        }
        Log.e("FLTFireBGExecutor", "RemoteMessage byte array not found in Intent.");
    }

    /**
     * Depth-first visit of the tree: the visitor's second value is the dispatcher called for each
     * node, and its first value is passed along to it. Each child is visited through a new tree
     * view (kind 3) whose parent is this one, so getPath works inside the callback.
     */
    public void forEachDescendant(LogTarget visitor, boolean includeSelf) {
        if (includeSelf) {
            ((EventDispatcher) visitor.second).visit(this, visitor.first);
        }
        // Copies the children into an array first, so the loop runs over the children present at
        // the start and is not disturbed when the visitor changes this node's child map.
        Object[] entries = ((TreeEntry) this.holder).children.entrySet().toArray();
        for (int i = 0; i < entries.length; i++) {
            Map.Entry entry = (Map.Entry) entries[i];
            new MessagingHandler((NodeKey) entry.getKey(), this, (TreeEntry) entry.getValue(), 3).forEachDescendant(visitor, true);
        }
    }

    /**
     * Sends code 1 with an empty parcel and reads a CameraPosition back with its CREATOR; a
     * RemoteException gives null after Failures.failRemote.
     */
    public CameraPosition getCameraPosition() {
        try {
            zza delegate = (MapDelegateProxy) this.primary;
            Parcel parcel = delegate.zzJ(1, delegate.zza());
            CameraPosition position = (CameraPosition) zzc.zza(parcel, CameraPosition.CREATOR);
            parcel.recycle();
            return position;
        } catch (RemoteException e) {
            Failures.failRemote(e);
            return null;
        }
    }

    /**
     * Kind 16 clears a finished scheduled entry: the key is removed under the registry's lock,
     * then the future is cancelled without interrupting a run already in progress. Every other
     * kind runs the phone verification path, finishing the TaskCompletionSource with the Play
     * Integrity token or handing it to the reCAPTCHA flow.
     */
    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 16:
                PendingRegistry registry = (PendingRegistry) primary;
                String key = (String) secondary;
                Future future = (ScheduledFuture) holder;
                synchronized (registry.pending) {
                    registry.pending.remove(key);
                }
                future.cancel(false);
                return;
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) primary;
                FirebaseAuth firebaseAuth = (FirebaseAuth) secondary;
                Activity activity = (Activity) holder;

                if (task.isSuccessful() && task.getResult() != null && !TextUtils.isEmpty(((IntegrityTokenResponse) task.getResult()).token())) {
                    // Use the Play Integrity token
                    String token = ((IntegrityTokenResponse) task.getResult()).token();
                    taskCompletionSource.setResult(new VerificationResult(null, token, null));
                } else {
                    // Fallback to Recaptcha
                    String message = task.getException() == null ? "" : task.getException().getMessage();
                    Log.e("p", "Play Integrity Token fetch failed, falling back to Recaptcha" + message);
                    RecaptchaFallback.start(firebaseAuth, activity, taskCompletionSource);
                }
                return;
        }
    }

    /**
     * When Dart reports "MessagingBackground#initialized", it sets the ready flag and then handles
     * every Intent queued while the isolate was starting, holding the queue's lock so no new
     * Intent is added between the loop and clear(). Queued messages get a null latch because no
     * caller is waiting on them. Any other method replies notImplemented.
     */
    @Override
    public void onMethodCall(MethodInvocation methodCall, CallResult result) {
        if (methodCall.method.equals("MessagingBackground#initialized")) {
            ((AtomicBoolean) primary).set(true);

            Log.i("FLTFireMsgService", "FlutterFirebaseMessagingBackgroundService started!");

            List<Intent> backgroundList = FlutterFirebaseMessagingBackgroundService.messagingQueue;
            synchronized (backgroundList) {
                Iterator<Intent> it = backgroundList.iterator();
                while (it.hasNext()) {
                    FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.handleBackgroundMessage(it.next(), null);
                }
                FlutterFirebaseMessagingBackgroundService.messagingQueue.clear();
            }

            ((ResultWrapper) result).success(Boolean.TRUE);
        } else {
            ((ResultWrapper) result).notImplemented();
        }
    }

    public byte[] buildHandshake() {
        HashMap<String, String> headers = (HashMap<String, String>) holder;
        URI baseUri = (URI) primary;

        // Build request line
        String path = baseUri.getPath();
        String query = baseUri.getQuery();
        String requestTarget = path + (query == null ? "" : "?" + query);

        // Host header
        String host = baseUri.getHost();
        if (baseUri.getPort() != -1) {
            host = host + ":" + baseUri.getPort();
        }

        LinkedHashMap<String, String> handshakeHeaders = new LinkedHashMap<>();
        handshakeHeaders.put("Host", host);
        handshakeHeaders.put("Upgrade", "websocket");
        handshakeHeaders.put("Connection", "Upgrade");
        handshakeHeaders.put("Sec-WebSocket-Version", "13");
        handshakeHeaders.put("Sec-WebSocket-Key", (String) secondary);

        // Add extra headers but do not override the ones above
        for (String key : headers.keySet()) {
            // containsKey compares keys exactly as written, so an extra header is skipped only
            // when its name matches a fixed header character for character.
            if (!handshakeHeaders.containsKey(key)) {
                handshakeHeaders.put(key, headers.get(key));
            }
        }

        // Build header string
        String handshakeStr = "GET " + requestTarget + " HTTP/1.1\r\n";
        String headerStr = "";
        for (String key : handshakeHeaders.keySet()) {
            headerStr = headerStr + key + ": " + handshakeHeaders.get(key) + "\r\n";
        }
        // The extra CRLF after the last header ends the header block, which the server needs
        // before it replies.
        handshakeStr = handshakeStr + headerStr + "\r\n";

        // Convert to byte array
        return handshakeStr.getBytes(Charset.defaultCharset());
    }

    /**
     * Sends a MapReadyListener wrapping the callback as a binder with code 9; the callback runs
     * later through the listener, not before this call returns.
     */
    public void getMapAsync(MapReadyCallback callback) {
        try {
            zza delegate = (MapViewDelegateProxy) this.secondary;
            MapReadyListener listener = new MapReadyListener(this, callback, false, (short) 0);
            Parcel parcel = delegate.zza();
            zzc.zzg(parcel, listener);
            delegate.zzc(9, parcel);
        } catch (RemoteException e) {
            Failures.failRemote(e);
        }
    }

    /**
     * Rebuilds the path by recursing to the root and adding each key on the way back down. A
     * non-root node must have a key, which the assertion checks; a root with a key yields a
     * one-segment path, and a root without one yields EMPTY.
     */
    public NodePath getPath() {
        MessagingHandler parent = (MessagingHandler) this.secondary;
        NodeKey key = (NodeKey) this.primary;
        if (parent != null) {
            Assertions.check(key != null);
            return parent.getPath().child(key);
        }
        if (key != null) {
            return new NodePath(key);
        }
        return NodePath.EMPTY;
    }

    /**
     * Sends code 26 and wraps the returned binder. queryLocalInterface returns the object itself
     * when it lives in this process, otherwise a proxy is created for the binder; a null binder
     * yields a wrapper around null.
     */
    public Link getProjection() {
        try {
            zza delegate = (MapDelegateProxy) this.primary;
            Parcel parcel = delegate.zzJ(26, delegate.zza());
            IBinder binder = parcel.readStrongBinder();
            ProjectionDelegateProxy projection;
            if (binder == null) {
                projection = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                projection = local instanceof ProjectionDelegateProxy ? (ProjectionDelegateProxy) local
                        : new ProjectionDelegateProxy(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
            }
            parcel.recycle();
            return new Link(projection, 13);
        } catch (RemoteException e) {
            Failures.failRemote(e);
            return null;
        }
    }

    /**
     * Fetched once with code 25 and cached in holder, so later calls make no remote call and
     * return the same wrapper. A null binder caches a wrapper around null settings, and that
     * wrapper is then returned on every call.
     */
    public wrappers.Wrapper getUiSettings() {
        try {
            if (this.holder == null) {
                zza delegate = (MapDelegateProxy) this.primary;
                Parcel parcel = delegate.zzJ(25, delegate.zza());
                IBinder binder = parcel.readStrongBinder();
                UiSettingsDelegateProxy settings;
                if (binder == null) {
                    settings = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    settings = local instanceof UiSettingsDelegateProxy ? (UiSettingsDelegateProxy) local
                            : new UiSettingsDelegateProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
                }
                parcel.recycle();
                this.holder = new wrappers.Wrapper(settings, 12);
            }
            return (wrappers.Wrapper) this.holder;
        } catch (RemoteException e) {
            Failures.failRemote(e);
            return null;
        }
    }

    /**
     * Continuation that turns a fresh ID token into a backend call for the email in primary. A
     * null token throws NullPointerException, and an empty token or email throws
     * IllegalArgumentException through checkNotEmpty. Missing code settings are replaced by
     * defaults, and the auth instance's language code, when set, overrides the settings' own.
     */
    @Override
    public Object then(Task task) {
        TokenResult result = (TokenResult) task.getResult();
        FirebaseAuth instance = FirebaseAuth.getInstance(AppRegistry.forName(((UserImpl) this.holder).appName));
        String token = result.token;
        Preconditions.checkNotNull(token);
        String email = (String) this.primary;
        CodeSettings settings = (CodeSettings) this.secondary;
        Preconditions.checkNotEmpty(token);
        Preconditions.checkNotEmpty(email);
        if (settings == null) {
            settings = new CodeSettings(new CodeSettingsBuilder());
        }
        String languageCode = instance.languageCode;
        if (languageCode != null) {
            settings.languageCode = languageCode;
        }
        return instance.backend.zza(token, email, settings);
    }

    /**
     * Kind 2 describes a Dart callback using the bundle path in secondary; kind 3 prints the node
     * key, or "<anon>" for a keyless root, followed by the entry's tab-indented description.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2: {
                FlutterCallbackInformation info = (FlutterCallbackInformation) this.holder;
                return "DartCallback( bundle path: " + this.secondary + ", library path: "
                        + info.callbackLibraryPath + ", function: " + info.callbackName + " )";
            }
            case 3: {
                NodeKey key = (NodeKey) this.primary;
                return "" + (key == null ? "<anon>" : key.name) + "\n" + ((TreeEntry) this.holder).describe("\t");
            }
            default:
                return super.toString();
        }
    }

    /**
     * Returns false for an event that onUnhandled put back through the view, taking it out of the
     * set, so that pass goes on through normal view handling instead of looping back in. A new
     * event goes to every responder with one shared PendingKeyEvent that counts the replies still
     * expected. It returns true right away, since the decision arrives later through the
     * callbacks.
     */
    public boolean handleEvent(KeyEvent keyEvent) {
        KeyResponder[] responders = (KeyResponder[]) this.primary;
        boolean redispatched = ((HashSet) this.secondary).remove(keyEvent);
        int i = 0;
        if (redispatched) {
            return false;
        }
        if (responders.length > 0) {
            PendingKeyEvent pendingHandlerResult = new PendingKeyEvent();
            pendingHandlerResult.manager = this;
            pendingHandlerResult.remaining = ((KeyResponder[]) this.primary).length;
            pendingHandlerResult.handled = false;
            pendingHandlerResult.event = keyEvent;
            int length = responders.length;
            for (; i < length; i++) {
                responders[i].handleEvent(keyEvent, new KeyHandledCallback(pendingHandlerResult));
            }
            return true;
        }
        // With no responders, the event goes straight to the text input fallback.
        onUnhandled(keyEvent);
        return true;
    }

    /**
     * Returns true when the notification was handled here (shown, or suppressed by the
     * "gcm.n.noui" flag) and false when the app is in the foreground and should handle the message
     * itself. The foreground check is skipped while the keyguard is up, so a locked device always
     * gets a system notification.
     */
    public boolean handleNotification() {
        if (((wrappers.Wrapper) this.holder).getBoolean("gcm.n.noui")) {
            return true;
        }
        Context context = (FirebaseMessagingService) this.secondary;
        if (!((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity"))
                    .getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.pid == myPid) {
                        // The app is in the foreground, so it handles the message itself
                        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return false;
                        }
                        break;
                    }
                }
            }
        }
        // A malformed image URL is logged and the notification is shown without an image.
        String imageUrl = ((wrappers.Wrapper) this.holder).getString("gcm.n.image");
        ImageDownload download;
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                download = new ImageDownload(new URL(imageUrl));
            } catch (MalformedURLException e) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl);
                download = null;
            }
        } else {
            download = null;
        }
        // The download starts on the executor before the notification is built, so fetching the
        // image overlaps with building it.
        if (download != null) {
            ExecutorService executor = (ExecutorService) this.primary;
            TaskCompletionSource source = new TaskCompletionSource<>();
            download.future = executor.submit(new TaskRunnable(download, source, 2));
            download.task = source.getTask();
        }
        NotificationParts parts = NotificationFactory.create((FirebaseMessagingService) this.secondary, (wrappers.Wrapper) this.holder);
        NotificationBuilder builder = parts.builder;
        if (download != null) {
            try {
                Task imageTask = download.task;
                Preconditions.checkNotNull(imageTask);
                // Waits at most 5 seconds; a timeout or interruption closes the download and the
                // notification is shown without the image. Interruption also sets the thread's
                // interrupt flag again so callers can see it.
                Bitmap bitmap = (Bitmap) Tasks.await(imageTask, 5L, TimeUnit.SECONDS);
                builder.setLargeIcon(bitmap);
                PictureStyle style = new PictureStyle();
                // A null bitmap leaves the big picture empty.
                style.picture = bitmap == null ? null : IconCompat.createWithBitmap(bitmap);
                style.bigLargeIcon = null;
                style.bigLargeIconSet = true;
                builder.setStyle(style);
            } catch (ExecutionException e) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.getCause());
            } catch (InterruptedException e) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                download.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                download.close();
            }
        }
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        ((NotificationManager) ((FirebaseMessagingService) this.secondary).getSystemService("notification"))
                .notify(parts.tag, 0, parts.builder.build());
        // Every notification uses id 0, so notifications with the same tag replace each other.
        return true;
    }

    /**
     * Debug is on only when the logger's level has ordinal 0 or lower, the lowest level in the
     * ordering.
     */
    public boolean logsDebug() {
        return Ordinals.ordinal(((LogTarget) this.primary).first) <= 0;
    }

    /**
     * Fallback for events no responder handled: it tries the active text input first, then puts
     * the event back through the root view. Arrow keys move the cursor (with Shift extending the
     * selection), Enter in a single-line field runs the editor's IME action, and a printable char
     * replaces the selection. Connections that are not InputConnectionAdaptor get the raw event
     * through sendKeyEvent.
     */
    public void onUnhandled(KeyEvent event) {
        HashSet redispatched = (HashSet) this.secondary;
        KeyViewDelegate delegate = (KeyViewDelegate) this.holder;
        if (delegate != null) {
            TextInputPlugin textInput = ((HostView) delegate).textInputPlugin;
            boolean acceptingText = textInput.mImm.isAcceptingText();
            boolean handled = false;
            if (acceptingText) {
                InputConnection connection = textInput.lastInputConnection;
                if (connection != null) {
                    if (connection instanceof InputConnectionAdaptor) {
                        InputConnectionAdaptor adaptor = (InputConnectionAdaptor) connection;
                        SpannableStringBuilder editable = adaptor.mEditable;
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                handled = adaptor.handleHorizontalMovement(true, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                handled = adaptor.handleHorizontalMovement(false, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                handled = adaptor.handleVerticalMovement(true, event.isShiftPressed());
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                handled = adaptor.handleVerticalMovement(false, event.isShiftPressed());
                            } else {
                                EditorInfo editorInfo;
                                // Multi-line fields are excluded, so Enter there falls to the
                                // character path below and inserts its char instead of triggering
                                // the action.
                                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)
                                        && ((editorInfo = adaptor.mEditorInfo).inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                                    adaptor.performEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
                                    handled = true;
                                } else {
                                    int selectionStart = Selection.getSelectionStart(editable);
                                    int selectionEnd = Selection.getSelectionEnd(editable);
                                    int unicodeChar = event.getUnicodeChar();
                                    // A key with no Unicode char (getUnicodeChar returns 0) or an
                                    // editable with no selection is left unhandled.
                                    if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                        int min = Math.min(selectionStart, selectionEnd);
                                        int max = Math.max(selectionStart, selectionEnd);
                                        // The delete and insert run inside one batch edit so the
                                        // input method sees a single change. For selection 5 to 2
                                        // and char 'x', min is 2 and max is 5, chars 2 to 4 are
                                        // deleted, 'x' goes in at 2, and the cursor ends at 3.
                                        adaptor.beginBatchEdit();
                                        if (min != max) {
                                            editable.delete(min, max);
                                        }
                                        editable.insert(min, String.valueOf((char) unicodeChar));
                                        int cursor = min + 1;
                                        adaptor.setSelection(cursor, cursor);
                                        adaptor.endBatchEdit();
                                        handled = true;
                                    }
                                }
                            }
                        }
                    } else {
                        handled = connection.sendKeyEvent(event);
                    }
                }
            }
            if (!handled) {
                // The event is added to the set before being put back through the view so
                // handleEvent recognises it and returns false. If it is still in the set
                // afterwards, handleEvent never saw it, meaning something earlier in the view tree
                // consumed it.
                redispatched.add(event);
                ((HostView) delegate).getRootView().dispatchKeyEvent(event);
                if (redispatched.remove(event)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * Records the new layout per activity under the lock and returns early when it equals the
     * stored one, so listeners only hear about real changes. Listeners are called after the lock
     * is released, and only those registered for the same activity; each one's lastValue is
     * updated before its consumer runs.
     */
    public void onWindowLayoutChanged(Activity activity, WindowLayout layoutInfo) {
        WeakHashMap layouts = (WeakHashMap) this.holder;
        ReentrantLock lock = (ReentrantLock) this.secondary;
        lock.lock();
        try {
            if (layoutInfo.equals(layouts.get(activity))) {
                return;
            }
            layouts.put(activity, layoutInfo);
        } finally {
            lock.unlock();
        }
        for (LayoutListener listener : ((ListenerStore) ((Link) this.primary).target).listeners) {
            if (!listener.activity.equals(activity)) {
                continue;
            }
            listener.lastValue = layoutInfo;
            listener.consumer.accept(layoutInfo);
        }
    }

    /**
     * Encodes one client event and hands it to the scheduler's executor for delivery. The target
     * is rebuilt through the builder with DEFAULT priority, keeping its backend name and extras,
     * and the record carries event time and uptime from the hub's clocks. The payload is encoded
     * with the shared registry encoder, so an IOException leaves whatever bytes were already
     * written.
     */
    public void send(TransportEvent event) {
        Support callback = new Support(15);
        RuntimeHub runtime = (RuntimeHub) this.holder;
        TransportTarget target = (TransportTarget) this.primary;
        EventEncoding encoding = (EventEncoding) this.secondary;
        EventScheduler scheduler = runtime.scheduler;
        MessagingHandler targetBuilder = TransportTarget.builder();
        targetBuilder.setBackendName(target.backendName);
        targetBuilder.holder = DeliveryPriority.DEFAULT;
        targetBuilder.secondary = target.extras;
        TransportTarget prioritized = targetBuilder.build();
        EventRecordBuilder recordBuilder = new EventRecordBuilder();
        recordBuilder.metadata = new HashMap<>();
        recordBuilder.eventMillis = runtime.eventClock.getTime();
        recordBuilder.uptimeMillis = runtime.uptimeClock.getTime();
        recordBuilder.transportName = "FCM_CLIENT_EVENT_LOGGING";
        ClientEvent payload = event.payload;
        MessagingHandler encoder = EncoderRegistry.encoder;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.encode(payload, stream);
        } catch (IOException e) {
        }
        byte[] bytes = stream.toByteArray();
        recordBuilder.payload = new EncodedBytes(encoding, bytes);
        recordBuilder.code = null;
        EventRecord record = recordBuilder.build();
        scheduler.executor.execute(new ScheduleTask(scheduler, prioritized, callback, record));
    }

    /**
     * Checks the server's upgrade reply using lower-case header names; the values must equal
     * "websocket" and "upgrade" exactly, since equals is case-sensitive. Upgrade is checked first,
     * so when both are wrong only the Upgrade failure is reported.
     */
    public static void validateUpgradeHeaders(HashMap map) {
        if (!"websocket".equals(map.get("upgrade"))) {
            throw new WebSocketFailure("connection failed: missing header field in server handshake: Upgrade");
        }
        if (!"upgrade".equals(map.get("connection"))) {
            throw new WebSocketFailure("connection failed: missing header field in server handshake: Connection");
        }
    }

    /**
     * Reads the three-digit status at chars 9 to 11 of the status line, for example "HTTP/1.1 101
     * Switching Protocols" gives 101. Only 101 passes; 404 and 407 get their own messages and any
     * other code a generic one. A line shorter than 12 chars throws
     * StringIndexOutOfBoundsException, and non-digits there throw NumberFormatException.
     */
    public static void checkHandshakeStatus(String response) {
        int status = Integer.parseInt(response.substring(9, 12));
        switch (status) {
            case 101:
                break;
            case 404:
                throw new WebSocketFailure("connection failed: 404 not found");
            case 407:
                throw new WebSocketFailure("connection failed: proxy authentication not supported");
            default:
                throw new WebSocketFailure("connection failed: unknown status code " + status);
        }
    }
}
