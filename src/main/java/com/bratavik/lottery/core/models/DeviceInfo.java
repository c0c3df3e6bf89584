/*
 * Immutable record of hardware and system details about a device: identifiers, screen size, model
 * and maker, firmware and hardware versions, and a memory amount. Every value is given at
 * construction and only read afterwards.
 */
package com.bratavik.lottery.core.models;

public class DeviceInfo {

    private final String serialNumber;
    private final String screenSize;
    private final String mac;
    private final String imsi;
    private final String model;
    private final String manufacturer;
    private final String display;
    private final String product;
    private final String firmwareVersion;
    private final String hardwareVersion;
    /**
     * Stored exactly as given, with no unit conversion.
     */
    private final long memory;

    /**
     * Ten of the eleven parameters are Strings passed by position, so swapping two of them still
     * compiles; callers must keep this exact order. No argument is checked, so any String argument
     * may be null.
     */
    public DeviceInfo(String serialNumber, String screenSize, String mac, String imsi, String model, String manufacturer, String display, String product, String firmwareVersion, String hardwareVersion, long memory) {
        this.serialNumber = serialNumber;
        this.screenSize = screenSize;
        this.mac = mac;
        this.imsi = imsi;
        this.model = model;
        this.manufacturer = manufacturer;
        this.display = display;
        this.product = product;
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.memory = memory;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getMac() {
        return mac;
    }

    public String getImsi() {
        return imsi;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDisplay() {
        return display;
    }

    public String getProduct() {
        return product;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public long getMemory() {
        return memory;
    }
}
