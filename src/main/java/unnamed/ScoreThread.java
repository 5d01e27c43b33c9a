/*
 * Runs score work on a background thread chosen by a mode value. Mode 0 downloads an online
 * ranking into static board arrays. Modes 1 and 2 show a four-character name box whose OK handler
 * adds the current MainCanvas score to a local five-entry table, and mode 1 also submits it to the
 * server. Static helpers save level, sound flag, volume and the local table as eight records in
 * one record store and read them back in the same fixed order. Results reach the UI through flags
 * on the MenuScreen instance and through static methods that draw either table.
 */
package unnamed;

import manager.ScreenManager;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScoreThread implements Runnable, Const {
    public NameBox nameBox;
    public MenuScreen menuScreen;
    public String playerName = "";
    public int mode;
    /**
     * The thread started by the constructor, whose run method branches on mode.
     */
    public volatile Thread worker;
    
    public static RecordStore  settingsStore;
    /**
     * Eight settings in record order: level, sound flag ("0" means on), volume, then five
     * "name^score" entries. loadSettings overwrites these strings with the stored values, so after
     * a load they hold saved data rather than defaults.
     */
    public static String defaultSettings[] = { "1", "0", "100",  "A^60", "B^50", "C^40", "D^30", "E^20" };
    /**
     * Local top five, kept in descending score order by insertScore; topNames[i] pairs with
     * topScores[i].
     */
    public static String topNames[] = new String[5];
    public static int topScores[] = new int[5];
    
    /**
     * Filled from index 0 by fetchScores. Slots past the last parsed entry keep their earlier
     * contents, and drawBoard skips only null slots.
     */
    public static String boardNames[] = new String[10];     //Scoring board
    public static String boardScores[] = new String[10];
    
    /**
     * Shared by fetchScores and submitScore; each closes and nulls them when it ends.
     */
    public HttpConnection connection;
    public  InputStream responseStream;
    //----------------------------------constructor-----------------------------------//
    public ScoreThread(MenuScreen menuScreen, int mode) {
        this.menuScreen = menuScreen;
        this.mode = mode;
        // menuScreen and mode are assigned before start, so the new thread sees them.
        this.worker = new Thread(this);
        this.worker.start();
    }
    
    //----------------------------function override--------------------------------------//     
    public void run(){
        try {
            // Mode 0 blocks this worker on network I/O. Modes 1 and 2 only show the name box and
            // leave the rest to its commandAction, which runs on the UI event thread.
            if (mode == 0) {
                fetchScores();
            }
            else if (mode == 1) {
                try {
                    // At most 4 characters.
                    nameBox = new NameBox("Enter your name :", "", 4, TextField.ANY);
                    ScreenManager.setCurrent(EarthAttacksMars_NK_240x320.display, nameBox);
                }
                catch (Exception ex) {
                }
            }
            else if (mode == 2) {
                try {
                    nameBox = new NameBox("Enter your name :", "", 4, TextField.ANY);
                    ScreenManager.setCurrent(EarthAttacksMars_NK_240x320.display, nameBox);
                }
                catch (Exception ex1) {
                }
            }
        }
        catch (Exception ex2) {}
    }
    
    //----------------------------function definition-------------------------------------//
    public void fetchScores() throws Exception {
        String strResponse     = "";
        int    nrs             = 0;
        String outstring       = "";
        try {
            connection = (HttpConnection) Connector.open( serverUrl() + "ShowScore.asp?game=EarthAttacksMars&series=60&top=10" );
            responseStream = connection.openInputStream();
            // getLength gives -1 when the server sends no length, which sends reading to the
            // read-to-end branch.
            int    contlen = (int) connection.getLength();
            if ( connection.getResponseCode() == HttpConnection.HTTP_OK ){
                if ( contlen > 0 ){
                    StringBuffer actualdata = new StringBuffer();
                    int ch;
                    // Stops at the declared length or at end of stream, whichever comes first.
                    while ( actualdata.length() < contlen && ( ch = responseStream.read() ) != -1 ) {
                        actualdata.append( (char) ch );
                    }
                    strResponse = actualdata.toString();
                }
                else{
                    int ch;
                    while ( ( ch = responseStream.read() ) != -1 ) {
                        strResponse = strResponse + (char) ch;
                    }
                }
                if ( strResponse != null ){
                    // Each entry is a name, '~', one more character, a score, '~', one more
                    // character: each cut takes the text up to '~' and then drops that text plus
                    // two characters. Example: "AB~xx60~xCD~x50~x" is not it; "AB~x60~xCD~x50~x"
                    // fills entry 0 with AB and 60, entry 1 with CD and 50, then leaves "" and
                    // ends. The loop stops at two characters or fewer, or at ten entries.
                    while(strResponse.length()>2 && nrs < boardNames.length && nrs < boardScores.length) {
                        outstring = strResponse.substring(0, strResponse.indexOf('~'));
                        boardNames[nrs]=outstring;      /////////////////get names
                        strResponse = strResponse.substring(outstring.length()+2,strResponse.length());
                        outstring = strResponse.substring(0, strResponse.indexOf('~'));
                        boardScores[nrs]=outstring;     /////////////////get scores
                        strResponse = strResponse.substring(outstring.length()+2,strResponse.length());
                        nrs=nrs+1;
                    }
                    // Set even when no entry was parsed.
                    menuScreen.scoresLoaded = true;
                }
            }
            else{
                System.out.println( "here" );
                throw new Exception( "Cannot connect ..." );
            }
        }
        catch( Exception ex ){
            // Clears the three menu flags so the menu leaves its fetch state. The stream and
            // connection are closed and nulled here, so the finally block finds nothing left to
            // close.
            menuScreen.scoresLoaded      = false;
            menuScreen.showTopPlayers    = false;
            menuScreen.fetchStarted      = false;
            if ( responseStream != null ) {
                responseStream.close();
                responseStream = null;
            }
            if ( connection != null ){
                connection.close();
                connection = null;
            }
            Alert alert = new Alert( "Error!", "Cannot connect ...", null, AlertType.ERROR );
            ScreenManager.setCurrent( EarthAttacksMars_NK_240x320.display, alert );
            // The finally block still runs after this return.
            return;
        }
        finally{
            if ( responseStream != null ){
                responseStream.close();
                responseStream = null;
            }
            if ( connection != null ){
                connection.close();
                connection = null;
            }
        }
    }
    
    public void submitScore() throws Exception {
        try{
            connection = (HttpConnection) Connector.open( serverUrl() + "SubmitScore.asp?game=EarthAttacksMars&name="+urlEncode(playerName)+"&score="+MainCanvas.score+"&series=60" );
            // Asking for the response code forces the request to be sent. The code itself is not
            // checked, so any answer counts as success and only an exception marks failure.
            connection.getResponseCode();
            menuScreen.submitSuccess = true;
        }
        catch( Exception ex ){
            menuScreen.submitSuccess = false;
            menuScreen.abortCommand = true;
        }
        finally{
            if ( connection != null ){
                connection.close();
                connection = null;
            }
            // These flags and the game-state reset run whether or not the submit worked, so the
            // canvas leaves its submitting view either way.
            menuScreen.submitRequested = true;
            menuScreen.submitDone = true;
            MainCanvas.state        = 0;
        }
    }
    
    //address of the score server: the MIDlet property Score-Server, else the written one
    private static String serverUrl() {
        String url = ScreenManager.midlet.getAppProperty("Score-Server");
        return url != null ? url : "http://203.0.113.10/wapsite/";
    }
    
    //percent-encode characters that would break the query string
    private static String urlEncode(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // Letters, digits, '_', '-' and '.' pass unchanged.
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_' || ch == '-' || ch == '.') {
                sb.append(ch);
            }
            else if (ch < 128) {
                sb.append('%');
                sb.append("0123456789ABCDEF".charAt(ch >> 4));
                sb.append("0123456789ABCDEF".charAt(ch & 15));
            }
            else {
                // Characters 128 and above are appended as they are.
                sb.append(ch);
            }
        }
        return sb.toString();
    }
        
    public static void loadSettings() {
        //-------------load game settings--------------//
        try {
            // Passing true creates the store if it is missing, so a first run lands in the
            // zero-records branch.
            settingsStore = RecordStore.openRecordStore("recGameSet",true);
            //If no records, initialise with default and add new records
            if(settingsStore.getNumRecords() == 0) {
                // Writes the eight defaults as records 1 to 8, then builds the local table from
                // entries 3 to 7 by splitting each at '^': "A^60" gives name A and score 60.
                for (int i = 0 ;i < defaultSettings.length;i++) {
                    byte array[] = defaultSettings[i].getBytes();
                    settingsStore.addRecord(array, 0, array.length);
                }
                for(int i=0;i<topNames.length;i++) {
                    topNames[i] = defaultSettings[i+3].substring(0,defaultSettings[i+3].indexOf('^'));
                    topScores[i] = Integer.parseInt(defaultSettings[i+3].substring(defaultSettings[i+3].indexOf('^')+1));
                }
            }
            else { //record exists read data, store and close
                int readLength = 0;
                byte [] wordbyte = new byte[1];
                // Record IDs start at 1, so record i maps to defaultSettings[i-1].
                for(int i = 1; i <= settingsStore.getNumRecords(); i++) { 
                    // The buffer only grows, up to the largest record seen so far; readLength
                    // limits each string to the current record's bytes.
                    if (settingsStore.getRecordSize(i) > wordbyte.length) {
                        wordbyte = new byte[(settingsStore.getRecordSize(i))];
                    }
                    readLength = settingsStore.getRecord(i, wordbyte, 0);
                    defaultSettings[i-1] = new String(wordbyte, 0, readLength);
                    //checking of order is major
                    if(i == 1) {
                        MainCanvas.level = Integer.parseInt(defaultSettings[i-1]);
                    }
                    else if(i == 2){
                        // "0" means sound on, matching the encoding saveSettings writes.
                        if(defaultSettings[i-1].equals("0")) {
                            MainCanvas.soundOn = true;
                        }
                        else {
                            MainCanvas.soundOn = false;
                        }
                    }
                    else if(i == 3) {
                        MenuScreen.volume = Integer.parseInt(defaultSettings[i-1]);
                    }
                    else if(i >= 4 && i <= 8) {
                        topNames[i-4] = defaultSettings[i-1].substring(0,defaultSettings[i-1].indexOf('^'));
                        topScores[i-4] = Integer.parseInt(defaultSettings[i-1].substring(defaultSettings[i-1].indexOf('^')+1));
                    }
                }
            }
            settingsStore.closeRecordStore();
        }
        catch(Exception e){//if every thing is right this should never happen
            // Closes the store when a read or parse fails partway; values read before the failure
            // stay in place.
            try {
                settingsStore.closeRecordStore();
            } catch(Exception ex) { }
        }
    }

    public static void saveSettings() {
        try {
            // Deleting and recreating the store restarts record IDs at 1, so the eight records
            // written below get the IDs loadSettings reads them by.
            if(RecordStore.listRecordStores() != null) {
                RecordStore.deleteRecordStore("recGameSet");
            }
            settingsStore = RecordStore.openRecordStore("recGameSet",true);
            for (int i = 0 ; i < defaultSettings.length ; i++) {
                String str="";
                if( i == 0) {
                    str = Integer.toString(MainCanvas.level);
                }
                else if(i == 1){
                    if(MainCanvas.soundOn) {
                        str = "0";
                    }
                    else {
                        str = "1";
                    }
                }
                else if(i == 2){
                    str = Integer.toString(MenuScreen.volume);
                }
                else if (i >= 3 && i <= 7){
                    // '^' separates name from score, which is why commandAction replaces '^' in
                    // typed names.
                    str  = topNames[i-3] + '^' + topScores[i-3];
                }
                byte array[] = str.getBytes();
                settingsStore.addRecord(array, 0, array.length);	
            }
            settingsStore.closeRecordStore();
        } catch(Exception e) {
            System.out.println("destroyApp error = "+e);	
        }
    }
    
    public static void insertScore(String name,int score) {
        int position = 0;
        int found = 0;
        // Finds the first slot whose score the new one equals or beats, so a tie goes ahead of the
        // existing entry; position ends at 5 if it beats none.
        while(found == 0 && position <= 4) {
            if(score >= topScores[position]) {
                found = 1;
            }
            else {
                position++;
            }
        }
        // Shifts entries from position down one slot, dropping the last. Example: scores
        // 60,50,40,30,20 and a new 45 give position 2; slot 4 takes 30, slot 3 takes 40, then slot
        // 2 gets 45, giving 60,50,45,40,30. When position is 5 the loop body never runs.
        for(int i=(topNames.length)-1;i>position;i--) {
            topNames[i] = topNames[i-1];
            topScores[i] = topScores[i-1];
        }
        //a score lower than every entry is not recorded
        if(position != 5) {
            topNames[position] = name;
            topScores[position] = score;
        }
    }
    
    public static void drawTopScores(Graphics g) {
        g.setColor(0xFFFFFF);
        // now set the font
        g.setFont( MainCanvas.smallFont );
	try {
            for (int i=0;i<topNames.length;i++) {
		// Rows are 20 pixels apart from y=115, with rank, name and score at x 25, 70 and 160.
		g.drawString(""+(i+1)+"." ,25,115+i*20, Graphics.TOP | Graphics.LEFT);
		g.drawString(topNames[i] ,70,115+i*20, Graphics.TOP | Graphics.LEFT);
		g.drawString(""+topScores[i] ,160,115+i*20, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch(Exception e) {
            System.out.println("error in top score"+e);
        }
    }
    
    public static void drawBoard(Graphics g) {
        g.setColor(0xFFFFFF);
        // Rows are 15 pixels apart so ten fit, the last at y=250. No font is set here, so the one
        // last set on g is used.
        for (int i=0;i<boardNames.length;i++) {
            if (boardNames[i] != null && boardScores[i] != null) {
                // Each entry keeps its index as its rank, so a null slot leaves a gap in the
                // numbering.
                g.drawString(""+(i+1)+"." ,25,115+i*15, Graphics.TOP | Graphics.LEFT);
                g.drawString(boardNames[i] ,70,115+i*15, Graphics.TOP | Graphics.LEFT);
                g.drawString(""+boardScores[i] ,130,115+i*15, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    
    
    /**
     * As an inner class it reads and writes the outer instance's playerName and mode.
     */
    class NameBox extends TextBox implements CommandListener {
        public Command okCommand, cancelCommand;
        
        public NameBox(String ques, String str, int maxChar, int type) {
            super(ques, str, maxChar, type);
            this.okCommand = new Command("OK", Command.SCREEN, 1);
            this.cancelCommand = new Command("Cancel", Command.BACK, 1);
            addCommand(this.okCommand);
            addCommand(this.cancelCommand);
            setCommandListener(this);
        }
        
        public void commandAction(Command command, Displayable obj) {
            if (command == this.okCommand) {
                try {
                    // The score comes from MainCanvas.score, so it is read by insertScore and
                    // submitScore before being reset below.
                    playerName = this.getString().replace(' ', '_').replace('^', '_');
                    // Runs in both modes, so the local table gets the entry even when the online
                    // submit fails.
                    insertScore(playerName,MainCanvas.score);
                    if (mode == 1) {
                        // The submit runs on a thread of its own, so the event thread stays free
                        // and the canvas shows "Submitting score ..." until it ends.
                        new Thread() {
                            public void run() {
                                try {
                                    submitScore();
                                    // The score is cleared only after submitScore has read it; if
                                    // submitScore throws, the score stays.
                                    MainCanvas.score = 0;
                                }
                                catch (Exception ex) {
                                }
                            }
                        }.start();
                        // Returns to the canvas at once, without waiting for the submit to finish.
                        ScreenManager.setCurrent(EarthAttacksMars_NK_240x320.display, EarthAttacksMars_NK_240x320.canvas);
                    }
                    else if (mode == 2) {
                        // Mode 2 makes no network call and sends the menu back to its first page.
                        MenuScreen.screenState = 2;
                        MenuScreen.menuPage = 0;
                        MenuScreen.selectedIndex = 0;
                        MainCanvas.state        = 0;
                        MainCanvas.score = 0;
                        ScreenManager.setCurrent(EarthAttacksMars_NK_240x320.display, EarthAttacksMars_NK_240x320.canvas);
                    }
                }
                catch (Exception ex) {
                }
            }
            else {
                // Cancel clears the score without adding it to the local table, and also resets
                // gameStarted.
                if (command == this.cancelCommand) {
                    MenuScreen.screenState = 2;
                    MenuScreen.menuPage = 0;
                    MenuScreen.selectedIndex = 0;
                    MainCanvas.gameStarted = 0;
                    MainCanvas.state        = 0;
                    MainCanvas.score = 0;
                    ScreenManager.setCurrent(EarthAttacksMars_NK_240x320.display, EarthAttacksMars_NK_240x320.canvas);
                }
            }
        }
    }

}
