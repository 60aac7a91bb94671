/*
 * Runs a login sequence as a state machine: a state number is stored in one field, then a message
 * is posted to a single Handler that dispatches on whatever that field holds when the message is
 * handled. begin goes to state 30 (show the view) only when not yet ready, then to 1, which
 * fetches server addresses and posts the state the fetcher reports with its mirror address. State
 * 6 leads to 12 for the ESUN and CTY brokers or to 9 otherwise. State 12 loads addresses into
 * network channel 2 and state 2 starts that socket. States 9 and 14 open the login dialog, and 10,
 * 16 and 17 notify the listener. Because the state is shared, two sendState calls before the first
 * is handled both act on the later state.
 */
package com.drateto.finance.account;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;

public class LoginFlowController
{
    /**
     * Set once state 30 has shown the view, so later begin calls skip straight to the address
     * fetch.
     */
    public boolean ready;
    /**
     * Becomes true when state 2 starts the socket.
     */
    public boolean finished;

    private ScreenContext host;

    private MyView view;

    public LoginFlowController(ScreenContext context, MyView view)
    {
        this.host = context;
        this.view = view;
        session = AppConfig.getInstance();
        textResources = StringTable.getInstance();
    }

    private int state = 0;

    public void begin(String brokerId)
    {
        this.brokerId = brokerId;
        if (ready)
        {
            sendState(1);
        }
        else
        {
            sendState(30);
        }
    }

    public void sendState(int state)
    {
        // Messages from sendState carry what 0 and no object, so state 6 treats them as having no
        // message.
        this.state = state;
        handler.sendEmptyMessage(0);
    }

    public void postState(int state, Object obj)
    {
        this.state = state;
        // The object reaches the handler as msg.obj; state 6 reads it as the message to show.
        handler.sendMessage(handler.obtainMessage(1, obj));
    }

    public int getState()
    {
        return state;
    }

    /**
     * Kept after state 1 because state 12 reads its proxy address, stored address and server list.
     */
    private ServerIpFetcher task;

    private String brokerId;

    private FlowListener listener;

    private Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (state == 30)
                    {
                        host.showView(host.getContext(), brokerId, view);
                        ready = true;
                        sendState(1);
                    }
                    else if (state == 1)
                    {
                        task = new ServerIpFetcher(host, brokerId);

                        task.fetchServerIp(6, false, new ServerIpFetcher.ServerIpCallback()
                        {
                            @Override
                            public void onServerIpReady(int state)
                            {
                                postState(state, task.mirrorIp);
                            }

                            @Override
                            public void onServerIpError(boolean cached, String message)
                            {
                                // A cached error opens page 2, otherwise page 9, and the flow
                                // stops here.
                                view.openPageById(cached ? 2 : 9, message);
                            }
                        });
                    }
                    else if (state == 6)
                    {
                        int mode = 9;
                        if (brokerId.equals("ESUN") || brokerId.equals("CTY"))
                            mode = 12;

                        // A null object moves straight on; otherwise the text is shown first and
                        // the move happens when the dialog is closed.
                        String message = (String) msg.obj;
                        if (message == null)
                        {
                            sendState(mode);
                        }
                        else
                        {
                            showErrorDialog(message, mode);
                        }
                    }
                    else if (state == 9 || state == 14)
                    {
                        // The presenter's login helper result is assumed to be a LoginDialog; it
                        // is kept in process, which state 10 needs for sendRequest.
                        process = (LoginDialog) (host.getPresenter().getLoginHelper().parseResponse(view));
                        process.setLoginMode(0);
                        process.setCallback(LoginFlowController.this);
                        process.loadLastLogin(host.getContext());
                        process.showLogin();
                    }
                    else if (state == 17)
                    {
                        if (listener != null)
                            listener.onDone();
                    }
                    else if (state == 10)
                    {
                        if (listener != null)
                            listener.onLoginSubmit();
                        // The listener is told before the request goes out, and state 9 or 14 must
                        // have run first to create process.
                        process.sendRequest();
                    }
                    else if (state == 16)
                    {
                        if (listener != null)
                            listener.onError();
                    }
                    else if (state == 12)
                    {
                        try
                        {
                            // Sleeps 100 ms on the handler's thread before configuring the
                            // network.
                            Thread.sleep(100);
                        }
                        catch (Exception e)
                        {
                        }

                        INetworkHandle handle = host.getNetwork();
                        handle.setServerAddress(brokerId);

                        // A proxy is set only when the fetch produced a non-empty address.
                        if (task.proxyIp != null && task.proxyIp.length() > 0)
                            handle.getChannel(2).setProxy(task.proxyIp);

                        // A stored address takes precedence over the fetched list
                        String ip = task.loadTpFromDb(host.getContext());
                        if (ip != null && ip.length() > 0)
                        {
                            handle.getChannel(2).addUrl(ip);
                        }
                        else
                        {
                            // Every fetched address is added in list order when nothing usable is
                            // stored.
                            for (int index = 0; index < task.serverIpList.size(); index++)
                            {
                                handle.getChannel(2).addUrl(task.serverIpList.get(index));
                            }
                        }

                        sendState(2);
                    }
                    else if (state == 2)
                    {
                        finished = true;
                        // Starts channel 2, the same channel configured in state 12.
                        host.getNetwork().startSocket(2);
                    }
                }
            };

    /**
     * Both OK and cancelling the dialog move to nextState, so the flow goes on however the dialog
     * is closed.
     */
    private void showErrorDialog(String message, final int nextState)
    {
        ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setIcon(MyView.getIconResource(200001)).setTitle(textResources.getString("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(textResources.getString("OK"), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                sendState(nextState);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface arg0)
            {
                sendState(nextState);
            }
        }).show();
    }

    private LoginDialog process;

    private StringTable textResources;

    private AppConfig session;

    /**
     * With no listener set, states 10, 16 and 17 skip the notifications; state 10 still sends the
     * request.
     */
    public void setListener(FlowListener listener)
    {
        this.listener = listener;
    }

    /**
     * onLoginSubmit runs in state 10 just before the request is sent, onError in state 16, and
     * onDone in state 17.
     */
    public interface FlowListener
    {
        public void onDone();

        public void onError();

        public void onLoginSubmit();
    }
}
