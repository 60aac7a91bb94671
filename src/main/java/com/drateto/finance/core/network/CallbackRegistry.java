/*
 * Keeps, for one route, the callbacks of requests still waiting for a response, keyed by request
 * number, plus a reference count for each registered string key. A sender enqueues a
 * ResponseDispatcher under its number. When a response arrives, dequeue hands the callback out and
 * removes it; collectTimeouts moves expired callbacks into a caller's list, and
 * removePackageCallbacks drops those a RequestRegistry lists as pending. Query and tp callbacks
 * live in separate tables, and the tp table exists only when enabled at construction. Each table
 * is guarded by synchronizing on that table, so every operation is atomic within its own table.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.object.DratetoLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CallbackRegistry {

	private INetworkHandle.RouteType routeType;

	/**
	 * Query callbacks by request number; enqueuing a number already present replaces its callback.
	 */
	private Hashtable<Integer,ResponseDispatcher> queryQueue;
	/**
	 * Stays null unless tpEnabled was true at construction; dequeue, collectTimeouts and
	 * removePackageCallbacks test tpEnabled before touching it.
	 */
	private Hashtable<Integer,ResponseDispatcher> tpQueue;
	/**
	 * Maps each key to its registration count; a key is present only while its count is at least
	 * one.
	 */
	private Hashtable<String,Integer> registerTable;

	private boolean tpEnabled;

	public CallbackRegistry(INetworkHandle.RouteType routeType, boolean tpEnabled) {
		this.routeType = routeType;
		queryQueue = new Hashtable<Integer,ResponseDispatcher>();

		this.tpEnabled = tpEnabled;
		if (this.tpEnabled)
			tpQueue = new Hashtable<Integer,ResponseDispatcher>();
		
		registerTable = new Hashtable<String,Integer>();
	}

	/**
	 * Both callback and callback.target are dereferenced for the log line, so neither may be null.
	 */
	public void enqueue(boolean query, int no, ResponseDispatcher callback) {
		if (query) {
			synchronized (queryQueue) {
				DratetoLog.logDebug(String.format("queryQueue(" + routeType + ") no:%d, callback:%s", (no), callback.target.toString()));
				queryQueue.put(no, callback);
				DratetoLog.logDebug("Query Queue(" + routeType + ")數量==" + queryQueue.size());
			}
		} else {
			synchronized (tpQueue) {
				DratetoLog.logDebug(String.format("tpQueue(" + routeType + ") no:%d, callback:%s", (no), callback.target.toString()));
				tpQueue.put(no, callback);
				DratetoLog.logDebug("券商Queue(" + routeType + ")數量==" + tpQueue.size());
			}
		}
	}

	public void clearQueue(boolean query) {
		if (query) {
			synchronized (queryQueue) {
				queryQueue.clear();
			}
		} else {
			synchronized (tpQueue) {
				tpQueue.clear();
			}
		}
	}

	/**
	 * Returns and removes the callback for key, or null when the table is empty, the key is absent
	 * or tp is disabled. Lookup and removal share one lock with the timeout sweep, so a callback
	 * is handed out at most once.
	 */
	public ResponseDispatcher dequeue(boolean query, int key) {
		ResponseDispatcher dispatcher = null;

		if (query) {
			synchronized (queryQueue) {
				if (!(queryQueue.size() > 0)) return dispatcher;
				if (true == queryQueue.containsKey(key)) {
					dispatcher = queryQueue.get(key);
					queryQueue.remove(key);
				}
			}
		} else {
			if (!tpEnabled) return dispatcher;
			
			synchronized (tpQueue) {
				if (!(tpQueue.size() > 0)) return dispatcher;
				if (true == tpQueue.containsKey(key)) {
					dispatcher = tpQueue.get(key);
					tpQueue.remove(key);
				}
			}
		}

		return dispatcher;
	}

	/**
	 * Drops each callback whose number is a key of the registry's pending maps, and logs the
	 * numbers it removed; the map values are not read.
	 */
	public void removePackageCallbacks(RequestRegistry requestRegistry) {
		Integer key = null;
		Set<Map.Entry<Integer,Integer>> entrySet = null;
		StringBuffer infoBuffer = new StringBuffer();
		infoBuffer.append("remove DratetoPackage viewId: " + requestRegistry.getConnectionId()).append("\r\n");
		infoBuffer.append("queryQueue: ");
		synchronized (queryQueue) {
			entrySet = requestRegistry.getPendingRequests().entrySet();
			for (Entry<Integer,Integer> entry : entrySet) {
				key = entry.getKey();
				if (queryQueue.containsKey(key)) {
					queryQueue.remove(key);
					infoBuffer.append(key).append(",");
				}
			}
		}

		if(tpEnabled) {
			infoBuffer.append("\r\n").append("tpQueue: ");
			synchronized (tpQueue) {
				entrySet = requestRegistry.getPendingRequestMap().entrySet();
				for (Entry<Integer,Integer> entry : entrySet) {
					key = entry.getKey();
					if (tpQueue.containsKey(key)) {
						tpQueue.remove(key);
						infoBuffer.append(key).append(",");
					}
				}
			}
		}
		
		DratetoLog.logInfo(infoBuffer.toString());
	}

	/**
	 * Moves each callback older than timeout milliseconds out of the table and appends it to
	 * timeoutList, which is not cleared here. The test is strict: with timeout 10000, a callback
	 * started 10001 ms ago goes and one started 10000 ms ago stays.
	 */
	public void collectTimeouts(ArrayList<ResponseDispatcher> timeoutList, boolean query, int timeout) {
		if (query) {
			ResponseDispatcher value;
			synchronized (queryQueue) {
				ArrayList<Integer> timeoutKeys = new ArrayList<Integer>();
				for (Entry<Integer,ResponseDispatcher> entry : queryQueue.entrySet()) {
					value = entry.getValue();
					if (System.currentTimeMillis() - value.startTime > timeout) {
						timeoutKeys.add(entry.getKey());
						timeoutList.add(value);
					}
				}

				// Keys are removed after the scan, because removing from a Hashtable while
				// iterating its entry set makes the fail-fast iterator throw.
				for (Integer key : timeoutKeys) {
					queryQueue.remove(key);
				}
			}
		} else {
			if (tpEnabled) {
				ResponseDispatcher value;
				synchronized (tpQueue) {
					ArrayList<Integer> timeoutKeys = new ArrayList<Integer>();
					Iterator<Entry<Integer, ResponseDispatcher>> i = tpQueue.entrySet().iterator(); 
					while (i.hasNext()) {
						Entry<Integer, ResponseDispatcher> entry = i.next();
						value = entry.getValue();
						if (System.currentTimeMillis() - value.startTime > timeout) {
							DratetoLog.logDebug("Tp publish command timeout == " + entry.getKey());
							timeoutKeys.add(entry.getKey());
							timeoutList.add(value);
						}
					}

					for (Integer key : timeoutKeys) {
						tpQueue.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Returns every registered key followed by CRLF, in the Hashtable's unspecified order; an
	 * empty table gives an empty string.
	 */
	public String listRegisterKeys() {
		String ret = "";
		StringBuffer sb = new StringBuffer();
		synchronized (registerTable) {
			for (Enumeration<String> e = registerTable.keys(); e.hasMoreElements();) {
				sb.append(e.nextElement()).append("\r\n");
			}
			ret = sb.toString();
		}

		return ret;
	}

	public void dumpRegisterTable() {
		StringBuffer stringBuffer = new StringBuffer();
		synchronized (registerTable) {
			Iterator<Entry<String, Integer>> iterator = registerTable.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();
				String strKey = entry.getKey();
				Integer count = entry.getValue();
				stringBuffer.append(strKey + "  (" + count + ")").append("\r\n");
			}
		}

		DratetoLog.logInfo("dumpRegisterTable(" + routeType + "):\n----------begin----------\n" + 
				stringBuffer.toString() + "\n---------- end ----------");
	}

	/**
	 * Returns true only for the first registration of a key: registering A twice returns true,
	 * then false, and leaves A at 2.
	 */
	public boolean registerKey(String key) {
		synchronized (registerTable) {
			boolean ret = false;
			if (true == registerTable.containsKey(key)) {
				Integer count = registerTable.get(key);
				registerTable.put(key, count + 1);
			} else {
				registerTable.put(key, 1);
				ret = true;
			}

			return ret;
		}
	}

	/**
	 * Subtracts count registrations and returns true when the key ends up removed or was never
	 * present. With A at 3, unregisterKey(A, 2) leaves 1 and returns false; a later
	 * unregisterKey(A, 5) removes A and returns true.
	 */
	public boolean unregisterKey(String key, int count) {
		synchronized (registerTable) {
			boolean ret = false;

			if (true == registerTable.containsKey(key)) {
				Integer currentCount = registerTable.get(key);
				if (currentCount <= count) {
					registerTable.remove(key);
					ret = true;
				} else {
					registerTable.put(key, currentCount - count);
				}
			} else {
				ret = true;
			}

			return ret;
		}
	}
}
