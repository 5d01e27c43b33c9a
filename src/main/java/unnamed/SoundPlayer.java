package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * soundFiles and mimeTypes are matched by index, so both must keep the same order and length.
 */
public class SoundPlayer {
	public static String[] soundFiles = {"/Falconfight_Shooting.mid","/introExplode.wav","/gun.wav"} ;
	
	public static String[] mimeTypes = {"audio/midi","audio/x-wav","audio/x-wav"} ;
	
	public static final int soundCount=soundFiles.length ;
	
	public static Player[] players = new Player[soundCount];//render the original sound streams
		
	public static InputStream[] streams = new InputStream[soundCount];//pointer to the sound streams 
	
	public static void initSounds() {	
		for (int i=0;i<soundCount;i++)
		{
		  try {
		        // Paths starting with '/' are read from the jar root.
		        streams[i] = (new Object()).getClass().getResourceAsStream(soundFiles[i]);
		        players[i] = Manager.createPlayer(streams[i], mimeTypes[i]);
				players[i].realize();
				players[i].prefetch();
			} catch (Exception e) {
				System.out.println("SoundPlayer.InitialiseSounds() error = "+e);	
			}		
		}
	}

	public static void playSound(int i) {
	  try{
	  	if(MainCanvas.soundOn && players[i] != null) {
			// A sound already playing is not restarted. Other sounds are stopped first so only one
			// plays at a time.
			if(players[i].getState() != Player.STARTED) 
			{//if sound not playing
				stopSounds() ;
				players[i].prefetch() ;
				players[i].start() ;
			}
		}	
	  } catch(MediaException e) {
		System.out.println("SoundPlayer.playSound(int i) error = "+e);
	  }
	}

	//will resume the sound from where it was stopped last time

	//this function will start play on sound irrespective of its current state
	public static void resumeSound(int i) {
	  try{
	  			if(MainCanvas.soundOn && players[i] != null){
				// A stopped Player keeps its media time, so start continues from there.
				players[i].start() ;
			}

	  } catch(MediaException e) {
		System.out.println("SoundPlayer.playSound(int i) error = "+e);
	  }
	}


	public static void setVolume(int vol) {
			try {
				for (int i=0;i<soundCount;i++) {
					if(players[i]!=null)
						((VolumeControl)(players[i].getControl("VolumeControl"))).setLevel(vol);
				}
			} catch (Exception e) {
				System.out.println("SoundPlayer.setVolumeControl() error = "+e);
			}		
	}

	//RETURN TRUE IF THE SOUND IS CURRENTLY PLAYING FALSE OTHERWISE
	public static final boolean isPlaying(int i){
		// Returns true only while the player is in the STARTED state.
		if(players[i] != null && players[i].getState() == Player.STARTED)
			return true ;
		return false ;
	}

	public static void stopSound(int i) {
		try {
	 		players[i].stop();	
		} catch(Exception e) {
			System.out.println("SoundPlayer.stopSound() error = "+e);	
		}
	}

	public static void stopSounds() {
		try {
			for(int i=0; i < soundCount;i++){
	 			stopSound(i);
			}
		} catch(Exception e) {
			System.out.println("SoundPlayer.stopSounds() error = "+e);	
		}
	}

}
