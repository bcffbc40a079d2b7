/*
 * Keeps one shared XMPP connection over TCP that logs a device in and passes incoming push
 * messages to app-level receivers. init builds a configuration from the device id, drops any
 * earlier connection, then connects, logs in, turns on automatic reconnection and attaches the
 * inner stanza listener, filtered to Message stanzas. That listener routes each message by its
 * subject: one subject is parsed into a PushBean for the push receiver, another into a
 * TakeOutPushBean for the takeout receiver. The class also listens to connection events and
 * reports them as a true/false state to the registered XmppConnectionListener.
 */
package com.zalteren.supermarry.supermarry.service.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.zalteren.supermarry.supermarry.service.bean.PushBean;
import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;
import com.zalteren.supermarry.supermarry.service.interfaces.IPushReceiver;
import com.zalteren.supermarry.supermarry.service.interfaces.ITakeOutPushReceiver;
import com.zalteren.supermarry.supermarry.service.interfaces.XmppConnectionListener;

import java.io.IOException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.stringprep.XmppStringprepException;

public class PushUtil implements ConnectionListener {
	static {
		try {
			// Loading the class by name runs its static initialization before any connection is
			// built; if the class can't be found the error is swallowed and the rest still runs.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (ClassNotFoundException ex) {
			// problem loading reconnection manager
		}
	}

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static PushUtil instance = null;
	private XMPPTCPConnection connection;
	/**
	 * One listener object holds both receivers and is reused for every connection that init
	 * builds, so receivers set before init, or before a later init, stay in effect.
	 */
	private StanzaListenerImpl packetListener = new StanzaListenerImpl();
	/**
	 * May be null; every callback checks it before reporting.
	 */
	private XmppConnectionListener mListener;
	/**
	 * A null receiver is ignored and the current one kept; a non-null one replaces the previous
	 * one, since only one push receiver is held.
	 */
	public void addPushReveiver(IPushReceiver receiver) {
		if (receiver != null) {
			packetListener.addPushReceiver(receiver);
		}
	}
	public void addTakeoutReceiver(ITakeOutPushReceiver receiver){
		if(receiver != null){
			packetListener.addTakeoutReceiver(receiver);
		}
	}
	/**
	 * Checks for null both before and inside the class lock, so only the first calls take the
	 * lock.
	 */
	public static PushUtil getInstance() {
		if (instance == null) {
			synchronized (PushUtil.class) {
				if (instance == null) {
					instance = new PushUtil();
				}
			}
		}
		return instance;

	}

	/**
	 * Returns true only when connect, login and listener registration all succeed; any exception
	 * is printed and the result is false.
	 */
	public synchronized boolean init(String deviceId) {
		try {
			SmackConfiguration.DEBUG=true;
			// The user name is a fixed prefix plus the device id, so device "A1" logs in as
			// "zalteren.store.A1"; the password is derived from that same user name through
			// MD5Encrypt.
			String username = "zalteren.store." + deviceId;
			String password = "<PASSWORD_PREFIX>" + MD5Encrypt.encrypt(username);
			XMPPTCPConnectionConfiguration conf = XMPPTCPConnectionConfiguration.builder()
					.setUsernameAndPassword(username, password)
					.setXmppDomain("xmpp.pushapp.example")
					.setResource("pushapp")
					.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
					.build();
			// The old connection's listener is removed before it disconnects, so its close
			// callback does not report false while the new one is being set up.
			if (connection != null) {
				connection.removeConnectionListener(this);
				connection.disconnect();
			}
			connection = new XMPPTCPConnection(conf);
			// Requests that wait for a server reply, such as login, fail after 10000 ms (10 s).
			connection.setPacketReplyTimeout(10000);
			// Added before connect so the connected callback already fires for this first
			// connection.
			connection.addConnectionListener(this);
			connection.connect();
			connection.login();
			// Only turned on once login has succeeded, so a dropped link is re-established
			// automatically from then on.
			ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
			if (packetListener == null) {
				packetListener = new StanzaListenerImpl();
			}
			StanzaFilter workspaceMessageFilter =
					new StanzaTypeFilter(Message.class);
			// Synchronous listener, so messages are handled one at a time in arrival order; the
			// filter lets only Message stanzas through.
			connection.addSyncStanzaListener(packetListener,workspaceMessageFilter);
			Log.v("push","init connection success");
			return true;
		} catch (XmppStringprepException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SmackException e) {
			e.printStackTrace();
		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A connection that came up but never authenticated is dropped, with its listener removed
		// first, so a later init starts from a clean state.
		if (connection != null && !connection.isAuthenticated()) {
			connection.removeConnectionListener(this);
			connection.disconnect();
		}
		return false;
	}
	/**
	 * Reuses the connection and configuration from the last init and does nothing if init never
	 * ran; errors are only printed and no result is returned.
	 */
	public void reconnect(){
		if(connection != null) {
			try {
				connection.connect();
				connection.login();
			} catch (SmackException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	public void setConnectionStateListener(XmppConnectionListener listener){
		this.mListener = listener;
	}
	/**
	 * Unlike init, this leaves the connection listener attached and keeps the connection object,
	 * so reconnect can use it again.
	 */
	public synchronized void disconnect() {
		if (this.connection != null) {
			this.connection.disconnect();
		}
	}

	/**
	 * connected and reconnectionSuccessful report true; connectionClosed, connectionClosedOnError
	 * and reconnectionFailed report false; authenticated and reconnectingIn report nothing.
	 */
	@Override
	public void connected(XMPPConnection connection) {
		if (mListener != null){
			mListener.XmppStateChanged(true);
		}
	}

	@Override
	public void authenticated(XMPPConnection connection, boolean resumed) {

	}

	@Override
	public void connectionClosed() {
		if (mListener != null){
			mListener.XmppStateChanged(false);
		}
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		if (mListener != null){
			mListener.XmppStateChanged(false);
		}
	}

	@Override
	public void reconnectionSuccessful() {
		if (mListener != null){
			mListener.XmppStateChanged(true);
		}
	}

	@Override
	public void reconnectingIn(int i) {

	}

	@Override
	public void reconnectionFailed(Exception e) {
		if (mListener != null){
			mListener.XmppStateChanged(false);
		}
	}

	/**
	 * Holds at most one receiver of each kind; setting one again replaces it.
	 */
	private class StanzaListenerImpl implements StanzaListener {
		private IPushReceiver receiver;
		private ITakeOutPushReceiver takeOutPushReceiver;

		StanzaListenerImpl() {
		}

		StanzaListenerImpl(IPushReceiver receiver) {
			this.receiver = receiver;
		}

		StanzaListenerImpl(ITakeOutPushReceiver receiver) {
			this.takeOutPushReceiver = receiver;
		}

		void addPushReceiver(IPushReceiver receiver) {
			this.receiver = receiver;
		}

		void addTakeoutReceiver(ITakeOutPushReceiver receiver){
			this.takeOutPushReceiver = receiver;
		}
		@Override
		public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
			// The subject picks the route: messages with any other subject are only logged. The
			// body must be JSON that Gson can map onto the bean; malformed JSON makes Gson throw
			// out of this method.
			if (packet instanceof Message) {
				Message message = (Message) packet;
				if (message == null) {
					Log.v("push","null message received");
				} else {
					Gson gson = new Gson();
					Log.v("push message",message.getSubject()+" "+ message.getBody());
					if ("Zalteren.Server.Message.WAP".equals(message.getSubject())) {
						if (receiver == null) {
							Log.e("push", "receiver is not set!");
						} else {
							PushBean pb = gson.fromJson(message.getBody(), PushBean.class);
							// The receiver is called before the parsed bean is logged.
							receiver.Received(pb);
							Log.v("push message",pb.toString());
						}
					}else if("Zalteren.Server.Message.TAKEOUT".equals(message.getSubject())){
						if (takeOutPushReceiver == null) {
							Log.i("takeoutpush", "takeOutPushReceiver：receiver is not set!");
						} else {
							TakeOutPushBean pb = gson.fromJson(message.getBody(), TakeOutPushBean.class);
							takeOutPushReceiver.TakeOutReceived(pb);
							Log.v("push message",pb.toString());
						}

					}
				}
			}
		}
	}
}
