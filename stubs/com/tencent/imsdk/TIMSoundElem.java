// Stand-in for the Tencent Cloud IM SDK (TIM): sound element; the sound file is copied out on request.
package com.tencent.imsdk;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    private final String uuid = UUID.randomUUID().toString();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    /** Copies the sound to the given file (or into the given folder, named by uuid). */
    public void getSoundToFile(String dest, TIMCallBack cb) {
        try {
            File to = new File(dest);
            if (to.isDirectory()) {
                to = new File(to, uuid);
            }
            Files.copy(new File(path).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            cb.onError(6004, String.valueOf(e));
            return;
        }
        cb.onSuccess();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
