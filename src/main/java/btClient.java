/*
 * Runs a two-stage blocking search for game servers: search() starts a device inquiry, then one
 * service search per found device for GAME_UUID. It waits in waitSearch() after each stage. The
 * stack's callbacks fill devices and servers, and clear searching through inquiryCompleted().
 * stop() sets cancelled and wakes the waiter, so search() ends with SCEx. start(url) opens the
 * chosen URL on the caller's thread and reports to the listener.
 */
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/* клиент: ищет серверы игры и подключается к одному */
public class btClient extends btCon implements DiscoveryListener {

	private DiscoveryAgent agent;
	private Vector devices, servers;
	private int transID;
	/**
	 * searching is true while a stage runs. cancelled is set only by stop() and is never cleared
	 * here.
	 */
	private boolean searching, cancelled;

	/* адреса (URL) всех серверов игры поблизости; ждёт конца поиска */
	public Vector 
	search() throws BluetoothStateException, SCEx {
		agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
		devices = new Vector();
		servers = new Vector();
		searching = true;
		// searching is set before the stage starts, so a completion that arrives before
		// waitSearch() begins still counts: the loop then never waits.
		agent.startInquiry(DiscoveryAgent.GIAC, this);
		waitSearch();
		for (int i = 0; i < devices.size(); i++) {
			searching = true;
			// transID is kept so that stop() can cancel this service search.
			transID = agent.searchServices(null, new UUID[] { new UUID(GAME_UUID, false) },
					(RemoteDevice) devices.elementAt(i), this);
			waitSearch();
		}
		return servers;
	}

	private synchronized void 
	waitSearch() throws SCEx {
		// An interrupt ends the wait early. Without cancelled set, search() then goes on to the
		// next stage.
		try {
			while (searching && !cancelled) wait();
		}
		catch (InterruptedException e) {}
		if (cancelled) throw new SCEx();
	}

	public void 
	start(String url, ConLst listener) {
		try {
			con = (StreamConnection) Connector.open(url);
			listener.connectionEstablished();
		}
		catch (IOException e) {
			listener.connectionError(e);
		}
	}

	public void 
	stop() {
		cancelled = true;
		if (agent != null) {
			// Either an inquiry or a service search may be running, so both are cancelled; transID
			// belongs to the last one.
			agent.cancelInquiry(this);
			agent.cancelServiceSearch(transID);
		}
		inquiryCompleted(INQUIRY_TERMINATED); // wakes a waiting search(), which then throws SCEx
		super.stop();
	}

	public void 
	deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
		devices.addElement(btDevice);
	}

	public void 
	servicesDiscovered(int transID, ServiceRecord[] servRecord) {
		for (int i = 0; i < servRecord.length; i++)
			servers.addElement(servRecord[i].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false));
	}

	public void 
	serviceSearchCompleted(int transID, int respCode) {
		// The end of a service search wakes search() the same way as the end of the inquiry.
		inquiryCompleted(respCode);
	}

	/* поиск (или его шаг) окончен: будим search() */
	public synchronized void 
	inquiryCompleted(int discType) {
		searching = false;
		notifyAll();
	}
}
