package io.agora.rtc2;

// Stand-in for the Agora RTC SDK (native, can't run here): the join options the app sets.
public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Integer clientRoleType;
    public Integer channelProfile;
}
