/*
 * Declares the contract for the network layer: connecting, sending requests tied to a view id,
 * subscribing to topics and stock lists, and managing socket channels and the server list. Results
 * come back through an EventListener or a ResponseCallback, depending on which method is used. The
 * route-aware variants take a RouteType, which callers can obtain from findRouteType or
 * parseRouteType and test with isRouteAvailable.
 */
package com.drateto.finance.core;

import com.drateto.finance.core.network.SocketConnection;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.StockData;
import java.util.ArrayList;

public abstract interface INetworkHandle {
	public abstract void connect();

	public abstract void sendRequest(int viewId, EventListener listener);

	public abstract void sendRequestTo(int viewId, ResponseCallback callback);

	public abstract void subscribe(EventListener listener, String telegram, int type);

	public abstract void subscribeTopic(EventListener listener, String query, String tag,
			int packetType);

	public abstract void sendText(ResponseCallback callback, String text);

	public abstract void sendTextFlagged(ResponseCallback callback, String stockCode, boolean updated);

	public abstract void subscribeStocks(ResponseCallback callback, StockData[] items);

	public abstract void setServerAddress(String account);

	public abstract void sendAccountPush(String accounts, int type);

	/**
	 * Takes the same kind of index that getChannel takes.
	 */
	public abstract void startSocket(int index);

	public abstract void reconnectSockets(boolean notify, String reason);

	public void connectRoute(EventListener listener, AuthResult authResult, String query, String tag, int packetType, int requestKey,
			RouteType type);

	public void subscribeTopicRoute(EventListener listener, String query, String tag, int packetType, int requestKey,
			RouteType type);

	public RouteType findRouteType(StockData data);

	public RouteType parseRouteType(String raw);

	public boolean isRouteAvailable(RouteType routeType);

	public abstract SocketConnection getChannel(int index);

	public abstract boolean isReady();

	public abstract boolean isLoggedIn();

	public abstract String getCurrentServer();

	public abstract ArrayList<String> getServerList();

	public abstract boolean isConnected();

	public abstract void unsubscribeStocks(ResponseCallback callback, StockData[] items);

	public abstract void sendTextWithAck(ResponseCallback callback, String stockCode,
			boolean updated);

	/**
	 * Takes the same viewId and ResponseCallback pair that sendRequestTo takes.
	 */
	public abstract void unsubscribeFrom(int viewId, ResponseCallback callback);

	/**
	 * Takes the same viewId and EventListener pair that sendRequest takes.
	 */
	public abstract void unsubscribe(int viewId, EventListener listener);

	/**
	 * Routes accepted by connectRoute and subscribeTopicRoute and returned by findRouteType and
	 * parseRouteType.
	 */
	public static enum RouteType {
		DRATETO, OVERSEASFUTURES, HONGKONG, USA, CHINA;
		private RouteType() {
		}
	}
}
