package com.drateto.finance.core;

import com.drateto.finance.core.network.SocketConnection;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.StockData;
import java.util.ArrayList;

/**
 * Every method in an interface is implicitly public and abstract. The members declared without
 * "abstract" therefore behave exactly like the others.
 */
public abstract interface INetworkHandle {
	public abstract void connect();

	public abstract void sendRequest(int paramInt, EventListener listener);

	public abstract void sendRequestTo(int paramInt, ResponseCallback callback);

	public abstract void subscribe(EventListener listener, String paramString, int paramInt);

	public abstract void subscribeTopic(EventListener listener, String paramString1, String paramString2,
			int paramInt);

	public abstract void sendText(ResponseCallback callback, String paramString);

	public abstract void sendTextFlagged(ResponseCallback callback, String paramString, boolean paramBoolean);

	public abstract void sendBatch(ResponseCallback callback, StockData[] paramArrayOfStockData);

	public abstract void setServerAddress(String paramString);

	public abstract void connectTo(String paramString, int paramInt);

	public abstract void setRetryCount(int paramInt);

	public abstract void setLoginState(boolean paramBoolean, String paramString);

	public void connectRoute(EventListener q, AuthResult a, String host, String id, int port, int maxRetry,
			RouteType type);

	public void subscribeTopicRoute(EventListener q, String topic, String prefix, int flags, int streamType,
			RouteType type);

	public RouteType findRouteType(StockData data);

	public RouteType parseRouteType(String raw);

	public boolean isRouteAvailable(RouteType raw);

	public abstract SocketConnection getChannel(int paramInt);

	public abstract boolean isReady();

	public abstract boolean isLoggedIn();

	public abstract String getCurrentServer();

	public abstract ArrayList<String> getServerList();

	public abstract boolean isConnected();

	public abstract void sendBatchAsync(ResponseCallback callback, StockData[] paramArrayOfStockData);

	public abstract void sendTextWithAck(ResponseCallback callback, String paramString,
			boolean paramBoolean);

	public abstract void unsubscribeFrom(int paramInt, ResponseCallback callback);

	public abstract void unsubscribe(int paramInt, EventListener listener);

	/**
	 * ordinal() and compareTo follow the order in which these constants are declared. Reordering
	 * them changes both for any code that relies on them.
	 */
	public static enum RouteType {
		DRATETO, OVERSEASFUTURES, HONGKONG, USA, CHINA;
		/**
		 * Enum constructors are always private. This empty one takes no arguments and adds
		 * nothing.
		 */
		private RouteType() {
		}
	}
}
