/*
 * start() stores the name and listener, then runs run() on its own thread. run() offers the btspp
 * service for GAME_UUID, waits in acceptAndOpen() for one client, and reports to the listener.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnectionNotifier;

/* сервер: предлагает сервис игры и ждёт одного клиента в своём потоке */
public class btServer extends btCon implements Runnable {

	private StreamConnectionNotifier notifier;
	private String name;
	private ConLst listener;

	public void 
	start(String localdevicename, ConLst listener) {
		name = localdevicename;
		this.listener = listener;
		new Thread(this).start();
	}

	public void 
	run() {
		try {
			notifier = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + GAME_UUID + ";name=" + name);
			con = notifier.acceptAndOpen();
			listener.connectionEstablished();
		}
		catch (IOException e) {
			listener.connectionError(e);
		}
	}

	public void 
	stop() {
		// Before a client joins, con is still null, so the notifier has to be closed separately.
		try { if (notifier != null) notifier.close(); }
		catch (IOException e) {}
		super.stop();
	}
}
