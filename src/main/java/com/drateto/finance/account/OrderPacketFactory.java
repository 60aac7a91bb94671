/*
 * Turns caller fields into request strings by passing them to inherited compose and build methods.
 * It adds fixed values read once at class load, plus a request time and, for some requests, a
 * client id read again on every call. Every public method is a static one-line wrapper that keeps
 * no state beyond the static fields. The types and order of the arguments decide which inherited
 * overload runs, above all where the long request time sits among the strings, so moving one
 * argument can quietly select a different inherited method. Only buildSwitchRequest chooses
 * between two packet forms at runtime, from the current sync and cloud-list settings.
 */
package com.drateto.finance.account;

import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.UserInfo;

/**
 * Builds request strings, filling in the key prefix, device id, request time
 * and account key held by the app settings.
 */
public class OrderPacketFactory extends RequestBuilder
{
	/**
	 * Static initializers run in text order, so these singletons are fetched before the static
	 * block below reads coreSettings and accInfo.
	 */
	private static AppConfig coreSettings = AppConfig.getInstance();
	private static ACCInfo accInfo = ACCInfo.getInstance();
	private static PriceFormatter dateCalc = PriceFormatter.getInstance();

	/**
	 * Set once in the static block and never reassigned, so every request built afterwards carries
	 * the same key prefix, device id and save-key prefix for as long as the class stays loaded.
	 */
	private static final String defaultKeyPrefix;
	private static final String keySuffix;
	private static final String accountKey;

	static
	{
		// Fills the inherited padPrefix from the settings; the static block runs before any
		// builder method here can be called.
		padPrefix = coreSettings.getPadPrefix();
		defaultKeyPrefix = coreSettings.getFullAccountKey(1);
		// DeviceInfo.imei is read only at this moment, so it must already hold the device value
		// before this class is first used; a later change there does not reach keySuffix.
		keySuffix = DeviceInfo.imei;
		accountKey = accInfo.getSaveKeyPrefix();
	}

	/**
	 * Unlike the fixed prefix, device id and account key, the request time is fetched from the
	 * settings on every call.
	 */
	public static String buildRequest(UserInfo template, String retry,
			String errMsg, String reserved, String dynamicSection)
	{
		return composeUserRequest(template, retry, errMsg, reserved, dynamicSection,
				defaultKeyPrefix, keySuffix, coreSettings.getLastRequestTime(),
				accountKey);
	}

	public static String buildRequest(UserInfo template, String dynamicSection)
	{
		// The time comes sixth here, with accountKey fourth. That selects a different inherited
		// composeUserPacket overload than buildGroupRequest uses, where the time is fifth and
		// accountKey is last.
		return composeUserPacket(template, dynamicSection, defaultKeyPrefix, accountKey,
				keySuffix, coreSettings.getLastRequestTime());
	}

	/**
	 * Passes getFullAccountKey(1) read now rather than the defaultKeyPrefix captured at class
	 * load, so only this path follows a later change in that setting.
	 */
	public static String buildRequest(UserInfo template)
	{
		// A UserInfo, three strings and the long time resolve to the inherited certificate
		// download (W9905).
		return buildRequest(template, coreSettings.getFullAccountKey(1),
				accountKey, keySuffix, coreSettings.getLastRequestTime());
	}

	public static String buildSignedRequest(String topLayer, String secondLayer, String tag,
			String extra, String retry, String errMsg, String tail, String id,
			String reserved, String dynamicSection)
	{
		// The two nulls fill the inherited slots between reserved and dynamicSection, which this
		// overload takes no caller value for.
		return composeSignedPacket(topLayer, secondLayer, tag, extra, retry, errMsg, tail,
				defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey, id, reserved, null,
				null, dynamicSection);
	}

	public static String buildRequest(UserInfo template, OrderRequest item,
			String dynamicSection)
	{
		return composeOrderRequest(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey, dynamicSection);
	}

	public static String buildRequest(UserInfo template, OrderRequest item)
	{
		return composeOrderPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildGroupRequest(UserInfo template, String item)
	{
		return composeUserPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildDetailRequest(UserInfo template, OrderRequest item)
	{
		return composeDetailPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildSignRequest(UserInfo template, OrderRequest item)
	{
		return composeSignPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildCaRequest(UserInfo template, OrderRequest item)
	{
		return composeCaPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildRequest(UserInfo template, String item,
			String dynamicSection)
	{
		// This form sends dynamicSection and no accountKey. With the time sixth it resolves to a
		// different composeGroupPacket overload than buildExchangeProductsRequest, which puts the
		// time fifth and appends accountKey.
		return composeGroupPacket(template, item, dynamicSection, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime());
	}

	public static String buildExchangeProductsRequest(UserInfo template, String item)
	{
		return composeGroupPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildRequest(UserInfo template, String retry,
			String errMsg, String reserved)
	{
		return composeUserFieldsPacket(template, retry, errMsg, reserved,
				defaultKeyPrefix, keySuffix, coreSettings.getLastRequestTime(),
				accountKey);
	}

	public static String buildStatusRequest(UserInfo template,
			OrderRequest item)
	{
		return composeStatusPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	/**
	 * The first argument is not used.
	 */
	public static String buildSignedRequest(String requestId, String userToken,
			String customLabel, String primaryLayer, String secondLayer,
			String nestedSection, String extra, String retry, String errMsg,
			String tail, String id, String reserved)
	{
		return composeFullSignedPacket(userToken, customLabel, primaryLayer, secondLayer,
				nestedSection, extra, retry, errMsg,
				defaultKeyPrefix, keySuffix, coreSettings.getLastRequestTime(),
				accountKey, tail, id, reserved);
	}

	/**
	 * The first argument is not used.
	 */
	public static String buildRequest(String requestId, String userToken,
			String customLabel, String errCode)
	{
		// The long time resolves to the inherited multi-account login, not to the
		// seven-string buildSwitchRequest below.
		return buildSwitchRequest(userToken, customLabel, defaultKeyPrefix,
				keySuffix, coreSettings.getLastRequestTime(), accountKey,
				errCode);
	}

	/**
	 * The first argument is not used.
	 */
	public static String buildBranchLoginRequest(String requestId, String userToken,
			String customLabel, String errCode)
	{
		// The long time resolves to the inherited branch login, with the arguments in a
		// different order than the four-string buildRequest above.
		return buildSwitchRequest(userToken, customLabel, errCode,
				defaultKeyPrefix, keySuffix, coreSettings.getLastRequestTime(),
				accountKey);
	}

	public static String buildRequest(String requestId, String userToken,
			String customLabel, String firstValue, String secondValue, String confirmLevel,
			String newZoneLabel, String newZoneValue)
	{
		// Unlike the overloads marked above, this one forwards requestId, and it reads the client
		// id from ACCInfo on each call.
		return composeLevelPacket(requestId, userToken, customLabel, firstValue, secondValue, confirmLevel,
				newZoneLabel, newZoneValue, defaultKeyPrefix,
				accInfo.getClientId(), keySuffix, coreSettings.getLastRequestTime(),
				accountKey);
	}

	public static String buildRequest(String requestId, String userToken,
			String customLabel)
	{
		// buildCertDownloadRequest receives accountKey as its version and the key prefix as its confirm
		// level.
		return buildCertDownloadRequest(requestId, userToken, accountKey, defaultKeyPrefix);
	}

	public static String buildCertDownloadRequest(String requestId, String userToken,
			String version, String confirmLevel)
	{
		// Only the key prefix is added; this short form carries no device id, request time or
		// account key.
		return composeShortPacket(requestId, userToken, version, confirmLevel,
				defaultKeyPrefix);
	}

	public static String buildSyncRequest(UserInfo template, OrderRequest item)
	{
		return composeSyncPacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildDeleteRequest(UserInfo template, OrderRequest item)
	{
		return composeDeletePacket(template, item, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildRequest(String requestId, String userToken,
			String customLabel, String confirmKey, String firstValue, String secondValue)
	{

		return composeKeyPacket(requestId, userToken, customLabel, confirmKey, firstValue, secondValue,
				defaultKeyPrefix, accInfo.getClientId(), keySuffix,
				coreSettings.getLastRequestTime(), accountKey);
	}

	public static String buildRequest(String requestId)
	{
		// Three strings and the long time resolve to the inherited file request (GETFILE).
		return buildRequest(requestId, defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime());
	}

	public static String buildRequest(String requestId, String userToken,
			String customLabel, String confirmKey, String eSignCheck)
	{

		return composeVersionPacket(requestId, userToken, customLabel, confirmKey,
				defaultKeyPrefix, accInfo.getClientId(), keySuffix,
				coreSettings.getLastRequestTime(), eSignCheck);
	}

	public static String buildRequest(String requestId, String userToken)
	{
		// Four strings, the long time and a string resolve to the inherited certificate
		// registration (TWCAREGCA).
		return buildRequest(requestId, defaultKeyPrefix, accInfo.getClientId(), keySuffix,
				coreSettings.getLastRequestTime(), userToken);
	}

	/**
	 * Uses the sync form when W9907 sync, W9907 auto sync or the cloud list
	 * is switched on.
	 */
	public static String buildSwitchRequest(String requestId, String userToken,
			String customLabel, String error, String orderId,
			String orderPrice, String marginData)
	{
		// Reads both singletons afresh instead of using the cached fields. The plain form needs
		// all three switches off, so with both sync flags false but the cloud list set to anything
		// other than NONE, the else branch runs.
		if (!ACCInfo.getInstance().isUSE_W9907_SYNC &&
			!ACCInfo.getInstance().isUSE_W9907_AUTOSYNC &&
			AppConfig.getInstance().getCloudListSwitch() == GroupManager.CloudListSwitch.NONE)
		{
			// Both branches pass customLabel sixth, after orderPrice, not in its third place in
			// this method's signature, and both append the client id, prefix, device id and time
			// in the same order.
			return composeSwitchPacket(requestId, userToken, error, orderId, orderPrice,
				customLabel, marginData, accInfo.getClientId(), defaultKeyPrefix, keySuffix,
				coreSettings.getLastRequestTime());
		}
		else
		{
			return composeSyncSwitchPacket(requestId, userToken, error, orderId, orderPrice, customLabel,
				marginData, accInfo.getClientId(), defaultKeyPrefix, keySuffix, coreSettings.getLastRequestTime());
		}
	}
}
