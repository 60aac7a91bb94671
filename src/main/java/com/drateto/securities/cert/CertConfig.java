package com.drateto.securities.cert;

/**
 * What a certificate flow needs to know of the broker, the account and the device: brokerId and
 * accountId name the stored certificate (brokerId also prefixes its local keys), timeOffset corrects the
 * device clock to the server's, and the rest goes into the certificate telegrams.
 */
public class CertConfig {
    public String brokerId;
    public String accountId;
    public String deviceId;
    public String modelName;
    public String deviceName;
    public String osVersion;
    public long timeOffset;
    public long timestamp;
    public String serviceCode;
    public String appCode;
    public String appVersion;
    public String version;
    public String platform;
    public String productCode;
    public String fullAccountKey;
    public String serialNo;
    public String loginToken;
    public String clientTag;
    public String clientInfo;
    public String clientIp;
    public String endpoint;
}
