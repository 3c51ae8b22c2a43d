package io.agora.rtc2;

// Stand-in for the Agora RTC SDK (native, can't run here): the callbacks the engine stand-in
// makes; the app overrides the ones it needs.
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    /** Another user in the channel muted (true) or unmuted its microphone. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /** Another user in the channel stopped (muted true) or resumed sending its video. */
    public void onUserMuteVideo(int uid, boolean muted) {
    }
}
