package io.agora.rtc2;

// Stand-in for the Agora RTC SDK (its engine is native and can't run here): no audio or video
// flows, but channels are kept in memory for the process, so joining calls the app's handler
// (onJoinChannelSuccess) and the others in the channel see onUserJoined / onUserOffline.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    public boolean videoEnabled;
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public boolean speakerphoneEnabled;
    public VideoEncoderConfiguration videoEncoderConfiguration;
    public VideoCanvas localVideo;
    public VideoCanvas remoteVideo;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Ends every engine of the process: each leaves its channel. */
    public static void destroy() {
        List<RtcEngine> engines;
        synchronized (RtcEngine.class) {
            engines = new ArrayList<>(ENGINES);
            ENGINES.clear();
        }
        for (RtcEngine engine : engines) engine.leaveChannel();
    }

    /** The playback and in-ear monitoring volumes (0-400; the call screen sets 10); kept, nothing plays. */
    public int playbackSignalVolume = 100;
    public int inEarMonitoringVolume = 100;

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -2;
        playbackSignalVolume = volume;
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        if (volume < 0 || volume > 100) return -2;
        inEarMonitoringVolume = volume;
        return 0;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) return -17; // already in a channel
            this.channel = channelId;
            // A zero uid gets the next number from 1000 up here, where Agora assigns a random one.
            this.uid = uid != 0 ? uid : nextUid++;
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelId, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        final int myUid = this.uid;
        post(() -> handler.onJoinChannelSuccess(channelId, myUid, 0));
        for (RtcEngine other : others) {
            other.post(() -> other.handler.onUserJoined(myUid, 0));
            final int otherUid = other.uid;
            post(() -> handler.onUserJoined(otherUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        final int myUid;
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            others = new ArrayList<>(members);
            myUid = uid;
            channel = null;
        }
        for (RtcEngine other : others) {
            other.post(() -> other.handler.onUserOffline(myUid, Constants.USER_OFFLINE_QUIT));
        }
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteVideo = canvas;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        notifyOthersOfVideoMute(muted);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        final int myUid = uid;
        forOthers(other -> other.handler.onUserMuteAudio(myUid, muted));
        return 0;
    }

    public int switchCamera() {
        cameraSwitches++;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    /**
     * In this stub callbacks run on the main thread and are dropped when no handler was given;
     * Agora calls them on its own thread.
     */
    private void post(Runnable runnable) {
        if (handler != null) mainHandler.post(runnable);
    }

    /** Posts [call] to every other engine in this engine's channel (nothing when not in one). */
    private void forOthers(java.util.function.Consumer<RtcEngine> call) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel == null) return;
            others = new ArrayList<>(CHANNELS.get(channel));
            others.remove(this);
        }
        for (RtcEngine other : others) other.post(() -> call.accept(other));
    }

    /** The others in this engine's channel hear that its video stopped or resumed (onUserMuteVideo). */
    private void notifyOthersOfVideoMute(boolean muted) {
        final int myUid = uid;
        forOthers(other -> other.handler.onUserMuteVideo(myUid, muted));
    }

    /** How many times the camera was switched (there is no camera; the count is what changes). */
    public int cameraSwitches;
}
