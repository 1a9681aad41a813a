/*
 * Groups permission name strings as constants on an annotation type, so they can be passed as the
 * permission arguments of a request without typing the literals.
 */
package lib.ys.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compiling; only the constant fields are used at
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PermissionName {
  String READ_CALENDAR = "android.permission.READ_CALENDAR";
  String CAMERA = "android.permission.CAMERA";
  String READ_CONTACTS = "android.permission.READ_CONTACTS";
  String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
  String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
  String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
  String BODY_SENSORS = "android.permission.BODY_SENSORS";
  String SEND_SMS = "android.permission.SEND_SMS";
  String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
  String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
}
