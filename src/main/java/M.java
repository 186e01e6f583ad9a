import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class M extends Canvas implements Runnable {

    public static Image I;
    public static Graphics G;
    
    public static M T;

    public void 
    paint(Graphics g){
       g.drawImage(I, 0, 0, Graphics.TOP|Graphics.LEFT); 
    }

    public void run() {
  	  try{
  		  R();
  	  }
  	  catch(Exception e) {}
    }

    public void keyPressed(int keyCode) {
        // KC keeps the last key; KP is cleared on release, so the loops see a key only while it is
        // held.
        KC = keyCode;
        KP = keyCode;
    }

    public void keyReleased(int keyCode) {
        KP = 0;
    }

    public static Random RNG;
    public static int KC, KP;
    public static int act, other;
    public static String[] bt_servers;
    public static volatile String s, coord;
    public static int[] ballx, bally;
    public static int exit;
    public static int press, in_game;
    

    public static void 
    servers_list(int servernum) throws Exception {
    	System.out.println("servers:" + servernum);
		// Connects to the first server found only.
		Lib_bt.start( bt_servers[ 1 - 1] );
    }

    public static void 
    no_servers_found() {
    	System.out.println("servers:0");
    }

    public static void 
    accept_connection() throws Exception {
    	String txt = "";
        // Before the start signal the message is "#1"; once R sets in_game to -1 it is the
        // coordinate string; otherwise it is empty.
        if (in_game == 0) txt = "#1"; // игровое состояние - ожидание сигнала
    	coord = "";
        // Pads each coordinate to three digits with '0' (char 48): x 7, y 125 gives "007125". The
        // fixed width holds for 0 to 999, where R's moves keep each ball.
        if (ballx[act - 1]<100) coord += (char)48;
        if (ballx[act - 1]<10)  coord += (char)48;
        coord += ballx[act - 1];
        if (bally[act - 1]<100) coord += (char)48;
        if (bally[act - 1]<10)  coord += (char)48;
        coord += bally[act - 1];
        if (in_game==-1) txt = coord;
        
    	Lib_bt.send_message(txt);

    }
    
 
    public static void 
    connection_error() throws Exception {
  	  
		Command command;
		FW.A = new Alert("Bluetooth"
				, "Ошибка Bluetooth соединения."
				, Image.createImage("/icon.png"), AlertType.ERROR
				);
		Display.getDisplay(FW.fw).setCurrent(FW.A);
        /* Запоминаем отображаемый Displayable */
		FW.CD = FW.A;
        /* Устанавливаем слушатель */
		FW.A.setCommandListener(FW.fw);
        /* Проигрываем звуковой сигнал */
        FW.A.getType().playSound(Display.getDisplay(FW.fw));
        /* добавляем кнопку OK и ждём нажатия команды. */
		Command ok = new Command("OK", Command.OK, 1);
		FW.CD.addCommand(ok);
		// Polls FW.LC every 100 ms, clearing it each pass, and returns only once a command has
		// arrived; the caller's thread blocks meanwhile.
		do {
		  Thread.sleep(100);
		  command = FW.LC;
	      FW.LC = null;
	     } while(command==null);
    }
      
    public static void 
    message_received(String message) throws Exception {
          // Set from the connection's thread; R's loops poll s for the start signal and the
          // opponent's coordinates.
          s = message;
    }
      

    public static void 
    R() throws Exception {     	
        RNG         = new Random(); /* Random number generator */

        KC          = 0; 
        KP          = 0;
        act         = 0;
        other       = 0;
        bt_servers  = new String[2]; // в массиве 2 сервера
        
        for (int i = 0; i <= 1; i++)
            bt_servers[i] = "";

        exit        = 0;
        press       = 0;
        in_game     = 0; // игровое состояние 0 - ожидание связи
        s           = "";
        coord       = "";
        ballx 		= new int[2];
        bally 		= new int[2];
        Lib_bt.init();
            
     /* Цикл инициализации -  опрашиваем кнопки и записываем роль */
     
        exit = 0;
        // Key 1 picks server (act 1), key 3 client (act 2); act - 1 then indexes this player's
        // ball.
        while(exit!=-1) {
            // Draw Background
        	G.setColor(0,0,0);
        	G.fillRect(0,0,240,320);
        	G.setColor(0,255,0);
        	G.drawString("Выберите тип подключения, ", 0, 0, Graphics.TOP|Graphics.LEFT);
        	G.drawString("нажав одну из кнопок:, ", 0, 25, Graphics.TOP|Graphics.LEFT);
        	G.setColor(32,125,64);
        	G.drawString("1 - сервер ", 0,55,Graphics.TOP|Graphics.LEFT);
        	G.drawString("3 - клиент ", 0,80,Graphics.TOP|Graphics.LEFT);
    	    
    	    if (KP == Canvas.KEY_NUM1 ) { 
    		    act = 1;
    			exit = -1; // переключение на следующий цикл. 
    	    }
    	    
    	    if (KP == Canvas.KEY_NUM3) { 
    		    act = 2;
    			exit = -1; // переключение на следующий цикл. 
    	    }
            
    	    
            T.repaint();
            T.serviceRepaints();
    	    Thread.sleep(40);  // коррекция задержки.        			
        }
        
     /* Второй цикл инициализации - устанавливаем связь */        
        
        exit = 0;
        if (act==1) Lib_bt.wait_connection( "ME"     );
        if (act==2) Lib_bt.search_connection();
        
        
        ballx[1 - 1] = 100;
        bally[1 - 1] = 125;
        ballx[2 - 1] = 200;
        bally[2 - 1] = 175;
                    
     /* Ждем сигнала готовности к началу игры */

        in_game = 0; // игровое состояние пока - ожидание сигнала.
    	G.setColor(0,0,0);
    	G.fillRect(0,0,240,320);
    	G.setColor(10,240,255);
        G.drawString("Ожидание связи...", 0, 0, Graphics.TOP|Graphics.LEFT);
        T.repaint();
        T.serviceRepaints();
       
        // Leaves once the peer's "#1" or "#2" arrives through message_received.
        do { 			
		  Thread.sleep(100);  // коррекция задержки.
	
		} while( !( ( s.compareTo ("#1") == 0 ) | ( s.compareTo ("#2") == 0 ) ) );
        
        G.setColor(0,16,32);
    	G.fillRect(0,0,240,320);
    	G.setColor(10,255,17);
        G.drawString("Готово!", 0, 0, Graphics.TOP|Graphics.LEFT);
        // From here accept_connection sends coordinates instead of "#1".
        in_game = -1; // игровое состояние - сигнал принят.
        
        // ОБНОВЛЯЕМ ЭКРАН
        T.repaint();
        T.serviceRepaints();
        
       Thread.sleep(1000);  // коррекция задержки.
                
     /* Игровой цикл */
    	
        do {
        	// Draw Background
        	G.setColor(255,255,255);
        	G.fillRect(0,0,240,320);
        	
        	// Random text color
        	G.setColor((RNG.nextInt() & Integer.MAX_VALUE)%256, 0, 0);

        	// в зависимости от роли - рисуем сообщение
        	if (act==1) G.drawString("Сервер", 0, 0, Graphics.TOP|Graphics.LEFT); 
        	if (act==2) G.drawString("Клиент", 0, 0, Graphics.TOP|Graphics.LEFT); 
        			
        	// Moves this player's ball 2 pixels per frame while the key is held, within 0 to 999.
        	if (KP == Canvas.KEY_NUM2 && bally[act - 1] >= 2) { bally[act - 1] -= 2; }
        	if (KP == Canvas.KEY_NUM8 && bally[act - 1] <= 997) { bally[act - 1] += 2; }
        	if (KP == Canvas.KEY_NUM4 && ballx[act - 1] >= 2) { ballx[act - 1] -= 2; }
        	if (KP == Canvas.KEY_NUM6 && ballx[act - 1] <= 997) { ballx[act - 1] += 2; }
        
        	
        	// отправить сообщение
        	accept_connection();
        	
        	// обработка сообщения
        	
        	other = 1;
        	// other is the other player: the server (act 1) reads into ball 2, the client into
        	// ball 1.
        	if (act == 1) other = 2;
        	        	
        	// Indexes 0 to 5 match the six digits accept_connection writes: three for x, then
        	// three for y. Until the first of them arrives s holds the start signal and the ball stays.
        	if (S.gc(s, 0) != '#') {
        	ballx[other - 1] = 
        		S.parseInt( String.valueOf( (char) S.gc( s, 0 ) ) + 
                            String.valueOf( (char) S.gc( s, 1 ) ) + 
                            String.valueOf( (char) S.gc( s, 2 ) ) );
          
 
        	bally[other - 1] = 
        		S.parseInt( String.valueOf( (char) S.gc( s, 3 ) ) + 
                            String.valueOf( (char) S.gc( s, 4 ) ) + 
                            String.valueOf( (char) S.gc( s, 5 ) ) );
        	}
        	
           	// полученное сообщение
        	G.setColor(0,255,17); 
        	G.drawString(s, 0, 35, Graphics.TOP|Graphics.LEFT);

        	G.setColor(0,255,0);
        	// Offset by the 15-pixel radius so each 30-pixel disc is centred on its coordinate.
        	G.fillArc(ballx[1 - 1] - 15, bally[1 - 1] - 15, 30, 30, 0, 360);
        	G.setColor(0,0,255);
        	G.fillArc(ballx[2 - 1] - 15, bally[2 - 1] - 15, 30, 30, 0, 360);        	
        	
        	
        	// ОБНОВЛЯЕМ ЭКРАН
            T.repaint();
            T.serviceRepaints();
            
    	    Thread.sleep(40);  // коррекция задержки.
			
		} while(KP != Canvas.KEY_NUM0);
                
        FW.fw.destroyApp(true);
            
    }
}
