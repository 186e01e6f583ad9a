/*
 * Wraps a Bluetooth link in static calls for M. init builds the one shared instance; then either
 * wait_connection starts a server, or search_connection runs run() on a new thread, which repeats
 * the search until servers appear and hands the list to M. When the connection is up, a btMsg is
 * built on its streams and received text is passed to M. Errors show M's alert and stop both
 * message and connection.
 */
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;

public class Lib_bt implements Runnable, MsgLst, ConLst {

	private btCon btConnection;
	private btMsg message;
	private boolean isClient;
	private static final int WAITING_CONNECTION = 0;
	private static final int SEARCH_CONNECTION = 1;
		
	private static Lib_bt bt;
	
   /**
    * Must run before any other static call, since each one dereferences bt.
    */
   public static void
   init() {
	   bt = new Lib_bt();
   }
   	
	public static void 
	quit() {
		if ( bt.message != null ) bt.message.stop();
		if (bt.btConnection != null) bt.btConnection.stop();
	}
	
	public static void 
	start(String servicename) {
	  bt.btConnection.start(servicename, bt);
	}

	public static void 
	stop() {
		bt.message.stop();
		bt.btConnection.stop();
	}
	
	public static int 
	is_client() {
		// Returns 0 before any role is set, because isClient starts false.
		if (bt.isClient)
			return 1;
		return 0; 
	}
	
	public static void send_message(String msg) {
	  bt.message.sendMessage(msg);
	}
	
	/* потоковая функция если будет клиентом */
	public void 
	run() {
      bt.isClient = true;
      bt.btConnection = new btClient();
      Vector servers = null;
      try {             	
         servers = ((btClient)bt.btConnection).search();
         // Searches again at once, with no pause, while the result is empty.
         while(servers.size() == 0) {
            M.no_servers_found();
            servers = ((btClient)bt.btConnection).search();              
         }
         try {
            M.bt_servers = new String[servers.size()];
	        servers.copyInto(M.bt_servers);	        
            M.servers_list(M.bt_servers.length);
         }
         catch(Exception e){}
      }
      catch (BluetoothStateException e) {
         bt.showConnectionErrorAlert();
      }
      catch (SCEx e) {
	  }
	   
	}

	public static void 
	search_connection() {	    
		new Thread( bt ).start();
	}
	
	public static void 
	wait_connection(String localdevicename) {	
		bt.btConnection = new btServer();
		bt.isClient = false;
		bt.btConnection.start(localdevicename, bt);
	}
	
	   @Override
	   public void 
	   messageReceived(String msg) {
		   try { M.message_received(msg); }
		   catch(Exception e) { throw rethrow(e); }
	}

	@Override
	public void 
	connectionEstablished() {
	    try {
	   	  // message exists only after this callback, so send_message needs a connection first.
	   	  message = new btMsg(btConnection.getDataInputStream(), btConnection.getDataOutputStream(), this);

		   M.accept_connection();
	    }
	    catch(IOException e) {
	       showConnectionErrorAlert();
	    }
	    catch(Exception e) {
	       throw rethrow(e);
	    }
		}

	private void showConnectionErrorAlert() {
	  try {
		M.connection_error();
	    if ( message != null ) message.stop();
		if (btConnection != null) btConnection.stop();
		}
	  catch(Exception e) { throw rethrow(e); }
	}

	@Override
	public void
	connectionError(Exception ex) {
		showConnectionErrorAlert();
	}	

	/* пробрасывает проверяемое исключение дальше без объявления throws */
	private static <T extends Throwable> RuntimeException
	rethrow(Throwable thrown) throws T {
		// Returning RuntimeException lets callers write "throw rethrow(e)", so the compiler sees
		// the branch end.
		throw (T) thrown;
	}
	   
}
