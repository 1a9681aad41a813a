package lib.av.model;

import lib.ys.model.ConfigBase;

/**
 * A command sent as a room message during a call.
 */
public class ZegoIMInfo extends ConfigBase<ZegoIMInfo.ImCommand> {

    public enum ImCommand {
        /** The other side switched the call to voice only. */
        SwitchVoiceCmd,
    }
}
