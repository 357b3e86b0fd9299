package irs.mobile.app.model;

import java.io.Serializable;

/**
 * Device description made of identifier and version strings, all of them null until assigned.
 */
public class DeviceInfo implements Serializable {
    public String uuid;
    public String regid;
    public String device;
    public String serial;
    public String app_version;
    public String os_version;
}
