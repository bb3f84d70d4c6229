/*
 * Runs the native side of calls for one activity. It posts and cancels the full-screen
 * incoming-call notification, plays the ring sound and vibration, remembers recent declines,
 * drives the audio-route engine, reports the available outputs, and controls lock-screen flags,
 * the proximity wake lock, picture-in-picture and the foreground call service. Notification
 * actions come in through handleIntent and go out over the "chat.pon/calls" method channel, either
 * at once or through pendingEvents. All state sits in public fields. Work is posted to the main
 * looper through handler, and the constructor publishes the object in the static instance so other
 * components can read its visibility.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Rational;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;

import chat.pon.app.PonChatCallService;
import chat.pon.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CallNotifier {

	/**
	 * Incoming call as a map with the keys "id", "name" and "video", as read here. Null means no
	 * incoming call, and then showIncomingNotification dismisses instead of posting.
	 */
	public volatile Map<String, Object> incomingCall;
	public volatile boolean callActive;
	public boolean lockScreenAllowed;
	public boolean screenOnRequested;
	public boolean channelReady;
	public boolean notificationShown;
	public CallEngine engine;
	public String pendingRoute;
	public boolean routePending;
	public boolean engineStarted;
	public boolean visible;
	public boolean foreground;
	public boolean ringRequested;
	public boolean permissionAsked;
	public boolean pendingStart;
	public boolean ringing;
	public boolean vibrating;
	public MediaPlayer ringPlayer;
	public MediaPlayer outgoingPlayer;
	public int ringCount;
	public boolean ringErrored;
	public boolean inPip;
	public boolean pipAllowed;
	public String callToken;
	public String ringtoneName;
	/**
	 * Passed with each stored call timestamp to CallIntents.isOtherAccount inside isCallValid.
	 */
	public long clockOffset;
	public long ringStartedAt;
	public boolean earpieceFirst;
	public PowerManager.WakeLock wakeLock;
	/**
	 * Whether the activity's window keeps the screen on, as the "keepAwake" call last set it.
	 */
	public boolean keepAwake;
	/**
	 * Set while Dart wants the call's audio session ("audioSession" on); turning it off releases
	 * the engine 300 ms later through retryRunnable.
	 */
	public boolean sessionWanted;
	/**
	 * Set between startEngine and stopEngine, also when the engine failed to start, so that a
	 * permission result restarts the session (restartAudio) only while Dart has one.
	 */
	public boolean active;
	/**
	 * Set when the Bluetooth permission was asked because a Bluetooth device was there; once it
	 * is granted, connectBluetooth routes the call to that device.
	 */
	public boolean bluetoothWanted;
	/**
	 * Set last in the constructor. startCallService reads its visible flag to decide
	 * PonChatCallService.started.
	 */
	public static volatile CallNotifier instance;

	public final Activity activity;
	public final MethodChannel methodChannel;
	public final Handler handler;
	public final AudioManager audioManager;
	public final DispatchTask timeoutRunnable;
	/**
	 * Actions that could not be dispatched directly. handleIntent caps the list at four and drops
	 * the oldest first.
	 */
	public final ArrayList<PendingCallEvent> pendingEvents;
	/**
	 * Call id mapped to the SystemClock.elapsedRealtime value of the first decline.
	 * isRecentlyDeclined removes entries lazily once they are older than 90 s.
	 */
	public final HashMap<String, Long> declinedCalls;
	/**
	 * Ids whose decline "end" message was sent and has no reply yet. finishDecline removes them.
	 */
	public final HashSet<String> declining;
	public final AudioDeviceListener audioDeviceCallback;
	public final RouteRetryTask retryRunnable;
	public String hangUpLabel;
	public Map<String, Object> callData;

	/**
	 * The only intent actions handleIntent acts on. Any other action is ignored even when a call
	 * id is present.
	 */
	public static final Set<String> callActions = SetUtils.setOf(new String[]{"chat.pon.app.CALL_SHOW", "chat.pon.app.CALL_ANSWER", "chat.pon.app.CALL_DECLINE", "chat.pon.app.CALL_HANG_UP"});

	/**
	 * Device types that getAudioRoutes reports as a single "headphones" output when no engine is
	 * running.
	 */
	public static final Set<Integer> headphoneTypes = SetUtils.setOf(new Integer[]{3, 4, 22});

	// Device types whose presence makes the Bluetooth permission worth asking for.
	public static final IntSet communicationDeviceTypes;

	static {
		var set = new IntSet();
		set.add(7);
		set.add(23);
		// This type is added only on API 31 and above, so older devices check two types.
		if (Build.VERSION.SDK_INT >= 31) {
			set.add(26);
		}
		SetBackingMap backing = set.backing;
		backing.build();
		// If the backing map is empty after build, the shared IntSet.EMPTY is used instead of the
		// new set.
		communicationDeviceTypes = backing.size <= 0 ? IntSet.EMPTY : set;
	}

	public CallNotifier(Activity activity, BinaryMessenger binaryMessenger) {
		this.activity = activity;
		this.methodChannel = new MethodChannel(binaryMessenger, "chat.pon/calls");
		this.handler = new Handler(Looper.getMainLooper());
		this.audioManager = (AudioManager)activity.getSystemService("audio");
		this.timeoutRunnable = new DispatchTask(this, 1);
		this.pendingEvents = new ArrayList<>();
		this.declinedCalls = new HashMap<>();
		this.declining = new HashSet<>();
		this.audioDeviceCallback = new AudioDeviceListener(2, this);
		this.retryRunnable = new RouteRetryTask(7, this);
		// The handler and the device callback are registered before instance is published, so the
		// object is fully wired by the time other code can reach it.
		this.methodChannel.setMethodCallHandler(new PlatformChannelHandler(10, this));
		audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler);
		instance = this;
		var helper = NotificationManagerCompat.from(activity);
		// Removes a leftover incoming-call notification (7101) unless IncomingCallManager still
		// holds a ringing call that isCallValid accepts.
		if (!isCallValid(IncomingCallManager.ringingCallId)) {
			helper.cancel(7101);
		}
		// Removes a leftover ongoing-call notification (7102) only when the service is neither
		// running nor marked with stopRequested.
		if (!PonChatCallService.callActive && !PonChatCallService.stopRequested) {
			helper.cancel(7102);
		}
		// With an empty token, buildPipParams offers no hang-up action until a real token is
		// assigned.
		this.callToken = "";
	}

	/**
	 * Handles the reply to a decline. On failure it only drops the in-flight mark, so
	 * declinedCalls still suppresses the call for the rest of its 90 s window. On success it
	 * forgets the decline and clears the active call in IncomingCallManager.
	 */
	public static final void finishDecline(CallNotifier notifier, String id, boolean success) {
		notifier.declining.remove(id);
		if (!success) {
			return;
		}
		notifier.declinedCalls.remove(id);
		IncomingCallManager.clearActiveCall(notifier.activity, id, "chat.pon.app.CALL_DECLINE");
	}

	/**
	 * Builds the {id, name, kind} map that the other side shows as an output choice. Switching on
	 * hashCode and then calling equals picks the three fixed ids, and each of these gets a fixed
	 * display name. Any other id is treated as a Bluetooth device labelled by name.
	 */
	public static Map buildRouteMap(String id, String name) {
		switch (id.hashCode()) {
			case -2010949979: {
				if (id.equals("headphones")) {
					return MapUtils.mapOf(new KeyValue("id", id), new KeyValue("name", "\u8033\u673a"), new KeyValue("kind", "headphones"));
				}
				break;
			}
			case -2008522753: {
				if (id.equals("speaker")) {
					return MapUtils.mapOf(new KeyValue("id", id), new KeyValue("name", "\u626c\u58f0\u5668"), new KeyValue("kind", "speaker"));
				}
				break;
			}
			case 230960163: {
				if (id.equals("builtin")) {
					return MapUtils.mapOf(new KeyValue("id", id), new KeyValue("name", "\u542c\u7b52"), new KeyValue("kind", "receiver"));
				}
				break;
			}
		}
		// Worked example: name "" gives the display name "Bluetooth" and kind "bluetooth". Name
		// "My Car Kit" lowercases to "my car kit", which contains "car", so the kind is "car". The
		// more specific substrings are tested first, so a longer match wins over its prefix.
		var deviceName = name.length() == 0 ? "Bluetooth" : name;
		String kind;
		String lowerCase = name.toLowerCase(Locale.ROOT);
		if (TextUtils2.contains(lowerCase, "airpods max", false)) {
			kind = "airpodsMax";
		} else if (TextUtils2.contains(lowerCase, "airpods pro", false)) {
			kind = "airpodsPro";
		} else if (TextUtils2.contains(lowerCase, "airpods", false)) {
			kind = "airpods";
		} else if (!TextUtils2.contains(lowerCase, "car", false) && !TextUtils2.contains(lowerCase, "auto", false)) {
			kind = "bluetooth";
		} else {
			kind = "car";
		}
		return MapUtils.mapOf(new KeyValue("id", id), new KeyValue("name", deviceName), new KeyValue("kind", kind));
	}

	/**
	 * Maps engine route classes to the same ids that buildRouteMap and pendingRoute use. Any other
	 * AudioRoute subclass falls back to its own getName.
	 */
	public static String routeTypeName(AudioRoute route) {
		if (route instanceof BuiltinRoute) {
			return "builtin";
		}
		if (route instanceof SpeakerRoute) {
			return "speaker";
		}
		if (route instanceof HeadphonesRoute) {
			return "headphones";
		}
		if (route instanceof DeviceName) {
			return "bluetooth";
		}
		return route.getName();
	}

	/**
	 * Posts the notification only when a call exists, the activity is not visible, and the call
	 * was not declined in the last 90 s. Every other case reaches dismissCallNotification, with
	 * cancelled true whenever a call is present.
	 */
	public final void showIncomingNotification() {
		Map<String, Object> call = incomingCall;
		if (call != null && !visible) {
			Object id2 = call.get("id");
			if (!isRecentlyDeclined((String)id2)) {
				Object id3 = call.get("id");
				String callId = (String)id3;
				Map<String, Object> data = callData;
				// Called on every post so that channel names follow the current labels in
				// callData.
				createNotificationChannels(data);
				// Request codes 1, 2 and 3 keep the show, decline and answer PendingIntents
				// separate even though they share the same call id.
				PendingIntent fullScreenIntent = CallIntents.activityIntent(activity, "chat.pon.app.CALL_SHOW", callId, 1);
				var notification = new NotificationCompat.Builder(activity, "ponchat_calls_incoming");
				notification.setSmallIcon(R.drawable.ic_ponchat_call);

				notification.setColor(activity.getColor(R.color.ponchat_brand));

				Object name = call.get("name");
				notification.setContentTitle((String)name);
				Object subtitle;
				if (data != null) {
					// Subtitle text comes from callData, under "incomingVideo" or "incomingVoice"
					// depending on the call's video flag. A missing or non-string value becomes
					// empty text.
					subtitle = data.get(Equality.areEqual(call.get("video"), Boolean.TRUE) ? "incomingVideo" : "incomingVoice");
				} else {
					subtitle = null;
				}
				String subtitleText = subtitle instanceof String ? (String)subtitle : null;
				notification.setContentText(subtitleText == null ? "" : subtitleText);
				notification.setCategory("call");
				notification.setPriority(2);
				notification.setOngoing(true);
				notification.setContentIntent(fullScreenIntent);
				notification.setFullScreenIntent(fullScreenIntent, true);
				Object name2 = call.get("name");
				var person = new Person.Builder();
				person.setName((String)name2);
				person.setIcon(null);
				person.setUri(null);
				person.setKey(null);
				person.setBot(false);
				person.setImportant(true);
				var notification2 = new CallStyle(
						1, person.build(),
						null, CallIntents.broadcastIntent(activity, "chat.pon.app.CALL_DECLINE", callId, 2), CallIntents.activityIntent(activity, "chat.pon.app.CALL_ANSWER", callId, 3)
				);
				notification.setStyle(notification2);
				Notification build = notification.build();
				// Clears IncomingCallManager's own ringing record first, because this notification
				// is posted under the same id 7101 and takes its place.
				if (IncomingCallManager.ringingCallId != null) {
					IncomingCallManager.ringingCallId = null;
					IncomingCallManager.currentCall = null;
					IncomingCallManager.stopRingtone();
					IncomingCallManager.cancelTimeout();
					IncomingCallManager.unregisterReceiver();
				}
				// If posting throws SecurityException, notificationShown stays false, so
				// dismissCallNotification will not try to cancel or stop the ring service later.
				try {
					NotificationManagerCompat.from(activity).notify(7101, build);
					notificationShown = true;
					RingServiceControl.startForeground(activity, callId, build, 7101);
				} catch (SecurityException e) {
				}
				return;
			}
		}
		dismissCallNotification(call != null);
	}

	/**
	 * Worked example: lockScreenAllowed true, a call declined 10 s ago, callActive false gives
	 * overLock false and showWhenLocked false. With callActive true, showWhenLocked becomes true
	 * but the screen is not turned on.
	 */
	public final void updateWindowFlags() {
		Map<String, Object> call = incomingCall;
		Object id;
		if (call != null) {
			id = call.get("id");
		} else {
			id = null;
		}
		String cid = id instanceof String ? (String)id : null;
		boolean isRecentlyDeclined = cid != null && isRecentlyDeclined(cid);
		boolean overLock = incomingCall != null && !isRecentlyDeclined && (lockScreenAllowed || screenOnRequested);
		boolean showWhenLocked = lockScreenAllowed && (!isRecentlyDeclined || callActive) || overLock;
		activity.setShowWhenLocked(showWhenLocked);
		activity.setTurnScreenOn(overLock);
	}

	/**
	 * The waveform is 0 ms delay, 1000 ms on and 1000 ms off, with repeat index 0, so it loops
	 * until stopRinging cancels it. vibrating is set only if the call to vibrate does not throw.
	 */
	public final void startVibration() {
		var vibrator = getVibrator();
		if (vibrator == null || !vibrator.hasVibrator()) {
			return;
		}
		long[] jArr = {0, 1000, 1000};
		AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(6).build();
		try {
			vibrator.vibrate(VibrationEffect.createWaveform(jArr, 0), audioAttributesBuild);
			vibrating = true;
		} catch (Throwable th) {
		}
	}

	/**
	 * On API 31 and above this returns the VibratorManager's default vibrator; below that it
	 * returns the legacy vibrator service. It returns null when the service is missing or has an
	 * unexpected type.
	 */
	public final Vibrator getVibrator() {
		Object systemService;
		Vibrator vibrator = null;
		if (Build.VERSION.SDK_INT >= 31) {
			systemService = activity.getSystemService("vibrator_manager");
			if (systemService instanceof VibratorManager) {
			} else {
				systemService = null;
			}
			VibratorManager vm = (VibratorManager)systemService;
			if (vm != null) {
				return vm.getDefaultVibrator();
			}
		} else {
			systemService = activity.getSystemService("vibrator");
			if (systemService instanceof Vibrator) {
				vibrator = (Vibrator)systemService;
			}
		}
		return vibrator;
	}

	/**
	 * Asks for BLUETOOTH_CONNECT at most once per instance, and only on API 31 and above when the
	 * permission is not yet granted. It also requires that an available communication device
	 * matches communicationDeviceTypes. While the activity is hidden it only sets routePending, so
	 * setVisible repeats the check later.
	 */
	public final void requestBluetoothPermission() {
		if (permissionAsked) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") == 0) {
			return;
		}
		if (Build.VERSION.SDK_INT < 31) {
			return;
		}
		var devices = audioManager.getAvailableCommunicationDevices();
		if (!devices.isEmpty()) {
			var list = devices;
			Iterator it = list.iterator();
			while (true) {
				if (!it.hasNext()) {
					return;
				}
				Integer num = ((AudioDeviceInfo)it.next()).getType();
				if (communicationDeviceTypes.backing.containsKey(num)) {
					if (!visible) {
						routePending = true;
						return;
					}
					permissionAsked = true;
					bluetoothWanted = true;
					Map map = Collections.singletonMap("wanted", ListUtil.listOfOne("bluetooth"));
					// The other side is told which permission is being requested before the system
					// dialog opens, with request code 7103.
					methodChannel.invokeMethod("permissionsAsked", map, null);
					ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 7103);
					return;
				}
			}
		}
	}

	/**
	 * Resolves "assets/sounds/<name>.wav" through the host's asset resolver. It returns a
	 * synchronously prepared player, or null after releasing the player on any failure.
	 */
	public final MediaPlayer createRingPlayer(int usage, String name) {
		var asset = ((FlutterLoader)FlutterInjector.instance().flutterLoader).getLookupKeyForAsset("assets/sounds/" + name + ".wav");
		var mediaPlayer = new MediaPlayer();
		AssetFileDescriptor descriptor;
		try {
			mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(usage)
					.setContentType(4)
					.build());
			descriptor = activity.getAssets().openFd(asset);
		} catch (Exception e) {
			mediaPlayer.release();
			return null;
		}
		try {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		} catch (Throwable th) {
			// closeFinally closes the descriptor and rethrows. The inner catch then turns that
			// into a released player and a null result.
			try {
				CloseableKt.closeFinally(descriptor, th);
				throw th;
			} catch (Exception e) {
				mediaPlayer.release();
				return null;
			}
		}
		try {
			// The descriptor can be closed once setDataSource has run, because closing comes
			// before prepare here.
			descriptor.close();
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (Exception e) {
		}
		mediaPlayer.release();
		return null;
	}

	/**
	 * When not cancelled and IncomingCallManager still has a valid ringing call, that manager
	 * keeps the notification and only the local flag is cleared. Otherwise the manager is reset,
	 * and if this object posted the notification, the ring service is stopped and 7101 is
	 * cancelled.
	 */
	public final void dismissCallNotification(boolean cancelled) {
		if (!cancelled && isCallValid(IncomingCallManager.ringingCallId)) {
			notificationShown = false;
			return;
		}
		IncomingCallManager.reset(activity);
		if (!notificationShown) {
			return;
		}
		notificationShown = false;
		RingServiceControl.stopForeground();
		NotificationManagerCompat.from(activity).cancel(7101);
	}

	/**
	 * Picks ModernRouteEngine on API 31 and above and LegacyRouteEngine below that. Both receive
	 * the route priority from routeClasses and report back through PushCallback. The engine is
	 * configured here but is started only by startEngine.
	 */
	public final CallEngine createEngine() {
		var options = new EngineConfig(1);
		CallEngine e = null;
		if (Build.VERSION.SDK_INT >= 31) {
			e = new ModernRouteEngine(Objects.requireNonNull(activity.getApplicationContext()), options, routeClasses());
		} else {
			e = new LegacyRouteEngine(Objects.requireNonNull(activity.getApplicationContext()), false, options, routeClasses());
		}
		e.autoStart = true;
		AudioFocusState state = e.state;
		state.focusGainType = 3;
		state.focusLossType = 1;
		state.focusLossTransientType = 2;
		state.focusLossDuckType = 1;
		e.setListener(new PushCallback(1, this));
		return e;
	}

	/**
	 * Uses elapsedRealtime, so changes to the wall clock do not affect the window. Example:
	 * declined at 1,000,000 and checked at 1,080,000 gives 80,000 ≤ 90,000, so true. Checked at
	 * 1,095,000, the entry is removed and the result is false.
	 */
	public final boolean isRecentlyDeclined(String id) {
		var timestamp = declinedCalls.get(id);
		if (timestamp != null) {
			long it = timestamp;
			if (SystemClock.elapsedRealtime() - it <= 90000) {
				return true;
			}
			declinedCalls.remove(id);
		}
		return false;
	}

	/**
	 * Translates a notification action into channel messages. Answer sends "answer" and then
	 * "showCall". Decline marks the id as declining and handles the reply through ReplyCallback
	 * mode 0. Unknown actions send nothing.
	 */
	public final void dispatchAction(String action, String callId) {
		final var params = Collections.singletonMap("id", callId);
		switch (action.hashCode()) {
			case -743370947: {
				if (!action.equals("chat.pon.app.CALL_ANSWER")) {
					break;
				}
				methodChannel.invokeMethod("answer", params, null);
				methodChannel.invokeMethod("showCall", params, null);
				break;
			}
			case -429292996: {
				if (!action.equals("chat.pon.app.CALL_SHOW")) {
					return;
				}
				methodChannel.invokeMethod("showCall", params, null);
				break;
			}
			case -29352471: {
				if (!action.equals("chat.pon.app.CALL_HANG_UP")) {
					return;
				}
				methodChannel.invokeMethod("end", params, null);
				break;
			}
			case 820085559: {
				if (action.equals("chat.pon.app.CALL_DECLINE")) {
					declining.add(callId);
					methodChannel.invokeMethod("end", params, new ReplyCallback(this, callId, 0));
				}
				return;
			}
			default: {
				return;
			}
		}
	}

	/**
	 * Returns false for a null id or when IncomingCallManager has no stored timestamp. Otherwise
	 * it returns whatever CallIntents.isOtherAccount says for that timestamp, clockOffset and the
	 * current account.
	 */
	public final boolean isCallValid(String id) {
		var activity = this.activity;
		if (id != null) {
			var timestamp = IncomingCallManager.getCallTimestamp(activity, id);
			if (timestamp != null) {
				long value = timestamp;
				var azValidateCallUsing = CallPolicy.isOtherAccount(value, clockOffset, AccountUtils.getAccounts(activity));
				return azValidateCallUsing;
			}
		}
		return false;
	}

	/**
	 * Returns early only when no labels are given and both channels already exist. Otherwise it
	 * creates both channels, using names from options with English defaults. Both channels are
	 * silent, because ring sound and vibration come from this class's player and vibrator.
	 */
	public final void createNotificationChannels(Map<String, Object> options) {
		NotificationManager manager;
		Object channelOngoingName = null;
		Object systemService = activity.getSystemService("notification");
		manager = (NotificationManager)systemService;

		if (options == null && manager.getNotificationChannel("ponchat_calls_incoming") != null && manager.getNotificationChannel("ponchat_calls_ongoing") != null) {
			return;
		}
		Object channelIncomingName = null;
		if (options != null) {
			channelIncomingName = options.get("channelIncoming");
		}
		String channelIncomingName2 = channelIncomingName instanceof String ? (String)channelIncomingName : null;
		if (channelIncomingName2 == null) {
			channelIncomingName2 = "Incoming calls";
		}
		NotificationChannel incoming = new NotificationChannel(
				"ponchat_calls_incoming",
				channelIncomingName2,
				NotificationManager.IMPORTANCE_HIGH);
		incoming.setSound(null, null);
		incoming.enableVibration(false);
		incoming.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
		if (options != null) {
			channelOngoingName = options.get("channelOngoing");
		}
		String channelOngoingName2;
		if (channelOngoingName instanceof String) {
			channelOngoingName2 = (String)channelOngoingName;
		} else {
			channelOngoingName2 = null;
		}

		if (channelOngoingName2 == null) {
			channelOngoingName2 = "Ongoing calls";
		}
		NotificationChannel ongoing = new NotificationChannel(
				"ponchat_calls_ongoing",
				channelOngoingName2,
				NotificationManager.IMPORTANCE_LOW);
		ongoing.setSound(null, null);
		ongoing.enableVibration(false);
		manager.createNotificationChannels(ListUtil.listOf(new NotificationChannel[]{incoming, ongoing}));
	}

	/**
	 * Ignores the intent unless it carries a call id, has one of callActions, and its token equals
	 * the one in CallTokenStore.
	 */
	public final void handleIntent(Intent intent) {
		String id = intent.getStringExtra("chat.pon.app.call_id");
		if (id != null) {
			String action = intent.getAction();
			if (action != null && callActions.contains(action)) {
				Object token = intent.getStringExtra("chat.pon.app.call_token");
				if (!Equality.areEqual(token, TokenHelper.token(activity))) {
					return;
				}
				switch (action.hashCode()) {
					case -743370947:
						if (action.equals("chat.pon.app.CALL_ANSWER")) {
							dismissCallNotification(true);
						}
						break;
					case -29352471:
					case 820085559:
						if (action.equals("chat.pon.app.CALL_DECLINE") || action.equals("chat.pon.app.CALL_HANG_UP")) {

							Map<String, Object> call = incomingCall;

							Object callId = null;
							if (call != null) {
								callId = call.get("id");
							}
							// A decline aimed at a call that is ringing only in
							// IncomingCallManager, and not in this activity's incomingCall, is
							// handed to the manager without a local dismissal.
							if (action.equals("chat.pon.app.CALL_DECLINE") && !Equality.areEqual(callId, id) && Equality.areEqual(IncomingCallManager.ringingCallId, id)) {
								IncomingCallManager.INSTANCE.showIncomingCall(activity, id, "chat.pon.app.CALL_DECLINE", false);
								break;
							}
							call = incomingCall;

							callId = null;
							if (call != null) {
								callId = call.get("id");
							}
							if (Equality.areEqual(callId, id)) {
								dismissCallNotification(true);
							} else if (Equality.areEqual(IncomingCallManager.ringingCallId, id)) {
								dismissCallNotification(true);
							}
						}
						break;
				}
				// Only the first decline timestamp is stored, so repeated declines do not extend
				// the 90 s suppression.
				if (action.equals("chat.pon.app.CALL_DECLINE")) {
					IncomingCallManager.INSTANCE.declineCall(activity, id);
					if (!declinedCalls.containsKey(id)) {
						declinedCalls.put(id, SystemClock.elapsedRealtime());
					}
				}
				// With the channel ready and a call isCallValid rejects, the action is sent
				// directly. Otherwise the event is queued and, if the channel is ready, forwarded
				// through notifyOtherAccount.
				if (channelReady && !isCallValid(id)) {
					dispatchAction(action, id);
					return;
				}
				var event = new PendingCallEvent(action, id);
				pendingEvents.add(event);
				// Example: a fifth queued event removes index 0, so the four newest remain.
				while (pendingEvents.size() > 4) {
					pendingEvents.remove(0);
				}
				if (channelReady) {
					notifyOtherAccount(event);
				}
			}
		}
	}

	/**
	 * Sends "pip" only when the state changes, so repeated calls with the same value are silent.
	 */
	public final void setInPip(boolean enabled) {
		if (enabled == inPip) {
			return;
		}
		inPip = enabled;
		Map<String, Object> map = Collections.singletonMap("active", enabled);
		methodChannel.invokeMethod("pip", map, null);
	}

	/**
	 * Uses a 3:4 aspect ratio. The hang-up RemoteAction appears only when pipAllowed is set,
	 * callToken is non-empty and hangUpLabel is set. callToken is passed where the intent helper
	 * otherwise takes a call id.
	 */
	public final PictureInPictureParams buildPipParams() {
		var aB = new PictureInPictureParams.Builder()
				.setAspectRatio(new Rational(3, 4));
		if (Build.VERSION.SDK_INT >= 31) {
			aB.setAutoEnterEnabled(pipAllowed);
			aB.setSeamlessResizeEnabled(false);
		}

		String label = hangUpLabel;

		List actions = pipAllowed && callToken.length() > 0 && label != null ? ListUtil.listOfOne(new RemoteAction(
						Icon.createWithResource(activity, R.drawable.ic_ponchat_call_end),
						label, label,
						CallIntents.broadcastIntent(activity, "chat.pon.app.CALL_HANG_UP", callToken, 6))) : EmptyLists.INSTANCE;

		aB.setActions(actions);
		return aB.build();
	}

	/**
	 * Bluetooth and headphones always come first. earpieceFirst true puts SpeakerRoute ahead of
	 * BuiltinRoute, and false reverses the two.
	 */
	public final List<Class<? extends AudioRoute>> routeClasses() {
		return earpieceFirst ? ListUtil.listOf(new Class[]{DeviceName.class, HeadphonesRoute.class, SpeakerRoute.class, BuiltinRoute.class}) :
				ListUtil.listOf(new Class[]{DeviceName.class, HeadphonesRoute.class, BuiltinRoute.class, SpeakerRoute.class});
	}

	/**
	 * Each call posts a new DispatchTask (mode 0) to the main looper, so bursts of changes produce
	 * several updates.
	 */
	public final void postUpdate() {
		handler.post(new DispatchTask(this, 0));
	}

	/**
	 * Does nothing unless ringRequested is set. If start throws, stopRinging releases the player
	 * and also clears ringRequested.
	 */
	public final void startRinging() {
		if (!ringRequested) {
			return;
		}
		var player = createRingPlayer(6, "call_ring");
		if (player == null) {
			return;
		}
		player.setLooping(true);
		ringErrored = false;
		player.setOnErrorListener(new PlayerErrorListener(1, this));
		ringPlayer = player;
		try {
			player.start();
		} catch (Exception e) {
			stopRinging();
		}
	}

	/**
	 * Lists outputs in the order builtin, headphones, speaker, Bluetooth, and names the current
	 * one. Without a started engine it inspects system devices; with one it uses the engine's
	 * available devices and active route.
	 */
	public final Map<String, Object> getAudioRoutes() {
		var outputs = new ArrayList<Object>();
		CallEngine eng = engine;
		var e = (eng != null && engineStarted) ? eng : null;
		Object current = "builtin";
		if (e == null) {
			boolean hasBuiltIn = false;
			AudioDeviceInfo[] devices;
			if (Build.VERSION.SDK_INT >= 31) {
				Collection available = audioManager.getAvailableCommunicationDevices();
				devices = (AudioDeviceInfo[])available.toArray(new AudioDeviceInfo[0]);
			} else {
				devices = audioManager.getDevices(2);
			}

			var list = devices;
			int length = list.length;
			int i = 0;
			while (true) {
				if (i >= length) {
					break;
				}
				// The scan stops at the first device of the builtin type. Example: [type 7, type
				// 1] sets hasBuiltIn at index 1.
				if (list[i].getType() != 1) {
					i++;
				} else {
					hasBuiltIn = true;
					break;
				}
			}
			// Before API 31, a device with telephony hardware is assumed to have the builtin
			// output even when none is listed.
			if (!hasBuiltIn && Build.VERSION.SDK_INT < 31 && activity.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
				hasBuiltIn = true;
			}
			if (hasBuiltIn) {
				outputs.add(buildRouteMap("builtin", ""));
			}

			for (AudioDeviceInfo device : devices) {
				Integer num = device.getType();
				if (headphoneTypes.contains(num)) {
					outputs.add(buildRouteMap("headphones", ""));
					break;
				}
			}

			// Speaker is always offered when no engine is running.
			outputs.add(buildRouteMap("speaker", ""));

			AudioDeviceInfo bluetooth = null;
			for (AudioDeviceInfo device : devices) {
				if (device.getType() == 7) {
					bluetooth = device;
					break;
				}
			}

			if (bluetooth != null) {
				var deviceName = bluetooth.getProductName();
				String id = deviceName != null ? deviceName.toString() : null;
				if (id == null) {
					id = "";
				}
				outputs.add(buildRouteMap("bluetooth", id));
			}
			// A route the user asked for before the engine started takes precedence over the
			// default choice.
			if (pendingRoute != null) {
				current = pendingRoute;
			} else {
				current = (!earpieceFirst && hasBuiltIn) ? "builtin" : "speaker";
			}
		} else {
			List result = CollectionUtils.toList(e.availableDevices);
			// Only ids that the engine actually offers are listed, still in builtin, headphones,
			// speaker order.
			for (String id : ListUtil.listOf(new String[]{"builtin", "headphones", "speaker"})) {
				if (result.isEmpty()) {
					continue;
				}

				for (Object next : result) {
					if (Equality.areEqual(routeTypeName((AudioRoute)next), id)) {
						outputs.add(buildRouteMap(id, ""));
						break;
					}
				}
			}

			var bluetoothDevices = new ArrayList<Object>();
			for (Object element : result) {
				if (element instanceof DeviceName) {
					bluetoothDevices.add(element);
				}
			}

			DeviceName bluetooth2 = (DeviceName)CollectionUtils.firstOrNull(bluetoothDevices);
			if (bluetooth2 != null) {
				outputs.add(buildRouteMap("bluetooth", bluetooth2.name));
			}
			AudioRoute activeDevice = e.activeDevice;
			if (activeDevice != null) {
				String type = routeTypeName(activeDevice);
				if (type != null) {
					current = type;
				}
			}
		}

		boolean contains = false;
		for (Object next2 : outputs) {
			if (Equality.areEqual(((Map)next2).get("id"), current)) {
				contains = true;
				break;
			}
		}
		// Example: current is "headphones" but no headphones are listed, so current becomes the
		// first output's id, usually "builtin".
		if (!contains && !outputs.isEmpty()) {
			current = ((Map)CollectionUtils.first(outputs)).get("id");
		}

		Object selected = null;
		for (Object item : outputs) {
			if (Equality.areEqual(((Map)item).get("id"), current)) {
				selected = item;
				break;
			}
		}
		Map selectedMap = (Map)selected;
		String name;
		if (selectedMap == null || (name = (String)selectedMap.get("name")) == null) {
			name = "\u626c\u58f0\u5668";
		}
		return MapUtils.mapOf(
				new KeyValue("name", name),
				new KeyValue("outputs", outputs),
				new KeyValue("current", current)
		);
	}

	/**
	 * Acquires at most one non-reference-counted lock, and only when the level is supported. The
	 * lock has a 10,800,000 ms (3 h) timeout so it cannot stay held indefinitely. Releasing nulls
	 * the field first and passes flag 1 to release.
	 */
	public final void updateWakeLock(boolean active) {
		var power = wakeLock;
		if (active) {
			if (power != null) {
				return;
			}
			var manager = (PowerManager)activity.getSystemService("power");
			if (!manager.isWakeLockLevelSupported(32)) {
				return;
			}
			var newWakeLock2 = manager.newWakeLock(32, "PonChat:call");
			newWakeLock2.setReferenceCounted(false);
			newWakeLock2.acquire(10800000);
			wakeLock = newWakeLock2;
		} else if (power != null) {
			wakeLock = null;
			if (power.isHeld()) {
				power.release(1);
			}
		}
	}

	/**
	 * MainActivity calls it on each resume and pause, so it also sets foreground, which decides
	 * whether "ongoing" may defer the call service.
	 * Refreshes the notification first, because visibility suppresses it. On becoming visible it
	 * starts the call service if a start was deferred, or if a call is active while the service is
	 * neither running nor stopping. It also retries a deferred Bluetooth permission once the
	 * engine is running.
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
		this.foreground = visible;
		showIncomingNotification();
		if (visible) {
			if (!pendingStart) {
				if (callActive && !PonChatCallService.callActive && !PonChatCallService.stopRequested) {
					startCallService();
				}
			} else {
				startCallService();
			}
			CallServiceHelper.update(activity);
			if (routePending && engineStarted) {
				routePending = false;
				requestBluetoothPermission();
			}
		}
	}

	/**
	 * Clears the deferred-start flag and the timeout first. It returns false unless callActive. If
	 * the service is running, the result of ensureForeground is returned. With stopRequested
	 * already set it returns true without doing anything.
	 */
	public final boolean startCallService() {
		boolean started;

		pendingStart = false;
		handler.removeCallbacks(timeoutRunnable);
		if (!callActive) {
			return false;
		}

		Context context = activity;
		if (PonChatCallService.callActive) {
			started = CallServiceHelper.ensureForeground(context);
		} else if (!PonChatCallService.stopRequested) {
			var pendingCallService = PonChatCallService.pendingCall;
			if (pendingCallService != null) {
				var intent = new Intent(context, PonChatCallService.class)
						.putExtra("chat.pon.app.call_id", pendingCallService.callId)
						.putExtra("chat.pon.app.call_title", pendingCallService.title)
						.putExtra("chat.pon.app.call_text", pendingCallService.text)
						.putExtra("chat.pon.app.call_since", pendingCallService.since);
				try {
					// stopRequested is set before starting and reset if the start throws, so a
					// failed start leaves the service startable again.
					PonChatCallService.stopRequested = true;
					var companion2 = instance;
					PonChatCallService.started = !(companion2 != null && companion2.visible);
					context.startForegroundService(intent);
					started = true;
				} catch (Exception e) {
					PonChatCallService.stopRequested = false;
					started = false;
				}
			} else {
				started = false;
			}
		} else {
			started = true;
		}
		return started;
	}

	/**
	 * Creates the engine lazily, refreshes its allowed route order, and starts it only once. It
	 * then applies pendingRoute by matching routeTypeName against the available devices.
	 * pendingRoute is cleared even when nothing matches. Exceptions are swallowed, but postUpdate
	 * always runs.
	 */
	public final void startEngine() {
		active = true;
		requestBluetoothPermission();
		try {
			CallEngine engine = this.engine;
			if (engine == null) {
				engine = createEngine();
				this.engine = engine;
			}
			engine.setAllowedRoutes(routeClasses());
			if (!engineStarted) {
				engine.start();
				engineStarted = true;
			}
			String option = pendingRoute;
			if (option != null) {
				Iterator it = CollectionUtils.toList(engine.availableDevices).iterator();
				Object routeType = null;
				while (true) {
					if (!it.hasNext()) {
						break;
					}
					Object next = it.next();
					String routeTypeName = routeTypeName((AudioRoute)next);

					boolean b;
					b = Equality.areEqual(routeTypeName, option);
					if (b) {
						routeType = next;
						break;
					}
				}
				AudioRoute current = (AudioRoute)routeType;
				if (current != null) {
					engine.selectRoute(current);
				}
			}
			this.pendingRoute = null;
		} catch (Exception e) {
		}
		postUpdate();
	}

	/**
	 * Fields are cleared before release, so code running during release sees the engine as
	 * stopped. An update is posted only if the engine had actually started.
	 */
	public final void stopEngine() {
		active = false;
		handler.removeCallbacks(retryRunnable);
		var e = this.engine;
		this.engine = null;
		boolean started = this.engineStarted;
		this.engineStarted = false;
		this.pendingRoute = null;
		if (e != null) {
			try {
				e.release();
			} catch (Exception e2) {
			}
		}
		if (started) {
			postUpdate();
		}
	}

	/**
	 * Fields are cleared before the players are touched, so a failing stop still leaves the state
	 * reset. stop is wrapped in a try because MediaPlayer.stop throws in some states, while
	 * release still runs after it.
	 */
	public final void stopRinging() {
		var player = this.ringPlayer;
		this.ringPlayer = null;

		var outgoing = this.outgoingPlayer;
		if (outgoing != null) outgoing.release();
		this.outgoingPlayer = null;
		this.ringtoneName = null;
		this.ringErrored = false;
		this.ringCount = 0;
		this.ringRequested = false;

		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
		}
		if (player != null) player.release();
		if (vibrating) {
			vibrating = false;
			var vibrator = getVibrator();
			if (vibrator != null) vibrator.cancel();
		}
	}

	/**
	 * Sends only when IncomingCallManager has a stored value for the call; that value goes out as
	 * "user". Any action other than decline or answer, including hang-up, is reported as "show".
	 * The reply goes to ReplyCallback mode 1.
	 */
	public final void notifyOtherAccount(PendingCallEvent pendingEvent) {
		String callId = pendingEvent.callId;
		var userId = IncomingCallManager.getCallTimestamp(activity, callId);
		if (userId != null) {
			String action = pendingEvent.action;
			String actionStr = action.equals("chat.pon.app.CALL_DECLINE") ? "decline"
					: action.equals("chat.pon.app.CALL_ANSWER") ? "answer" : "show";
			final var params = MapUtils.mapOf(
					new KeyValue("user", userId),
					new KeyValue("id", callId),
					new KeyValue("action", actionStr)
			);
			methodChannel.invokeMethod("otherAccount", params, new ReplyCallback(this, callId, 1));
		}
	}

	/**
	 * Skipped while the activity is finishing or destroyed.
	 */
	public final void moveToBackground() {
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			activity.moveTaskToBack(true);
		}
	}

	/**
	 * After the Bluetooth permission was granted: the route goes to the Bluetooth device, at once
	 * when the engine runs, else when it starts.
	 */
	public final void connectBluetooth() {
		bluetoothWanted = false;
		pendingRoute = "bluetooth";
		if (engineStarted) {
			startEngine();
		} else {
			postUpdate();
		}
	}

	/**
	 * Starts the engine again, so that it lists the outputs it may use now; a route asked for
	 * survives the restart.
	 */
	public final void restartAudio() {
		String route = pendingRoute;
		stopEngine();
		pendingRoute = route;
		startEngine();
	}

	/**
	 * After a decline settled or was given up without the screen: the connection that was started
	 * for it stops once no decline waits, unless keep-alive wants it.
	 */
	public static void refresh(Context context) {
		boolean waiting;
		synchronized (CallTracker.lock) {
			waiting = CallTracker.tables.waiting();
		}
		if (!waiting && !KeepAlive.isEnabled(context)) {
			ConnectionStarter.stop();
		}
	}
}
