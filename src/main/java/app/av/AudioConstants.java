/*
 * Three float levels, high to low, and the JSON text of a voice-switch command.
 */
package app.av;

public interface AudioConstants {

    float LEVEL_HIGH = .3f;
    float LEVEL_MEDIUM = .2f;
    float LEVEL_LOW = .15f;

    String SWITCH_VOICE_CMD = "{\"SwitchVoiceCmd\":1}";
}
