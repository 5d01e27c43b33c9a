/*
 * Holds one on-screen object of one of two kinds. Kind 0 is a pickup that drifts left while
 * bobbing and cycles through a five-cell image strip. Kind 1 steps toward targetX and targetY,
 * which callers set, and is drawn as a medal image. Callers run update to move it and draw to
 * paint it each tick, and draw also advances the animation frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Shield implements Const {

public int posX;
public int posY;

public int targetX;
public int targetY;

public byte kind;
public byte frame;
public byte stepCounter;
/**
 * Pixels moved left per update for kind 0.
 */
public byte speed=1;

public Shield( byte kind, int posX, int posY ){

    this.kind       = kind;
    this.posX       = posX;
    this.posY       = posY;
    System.out.println("shield is created--------------------  ");
}

public void update(){

    switch( kind ){
        case 0:
        {
            // Even counter values 2 to 16 move one pixel, in pairs going up, down, down, up, so
            // the net vertical move over a cycle is zero; odd values don't move. At 18 the counter
            // is set to 0 and then incremented to 1, so a cycle lasts 18 updates.
            switch(stepCounter){
                case 2:
                case 4: posY--; break;
                case 6:
                case 8: posY++; break;
                case 10:
                case 12: posY++; break;
                case 14:
                case 16: posY--; break;
                case 18: stepCounter = 0; break;

            }
            stepCounter++;
            posX-=speed;
            break;
        }
        case 1:
        {
            //step towards the target position
            if(posX>targetX && posY<targetY){
            posX-=3;
            posY+=4;
            }
            if(posX>targetX && posY==targetY){
            posX-=9;
            }
            if(posX<targetX&& posY==targetY){
            posX+=9;
            }
            if(posX>targetX && posY>targetY){
            posX-=3;
            posY-=4;
            }
            if(posX==targetX && posY>targetY){
            posY-=9;
            }
            if(posX==targetX && posY<targetY){
            posY+=9;
            }
            if(posX<targetX && posY>targetY){
            posX+=3;
            posY-=4;
            }
            if(posX<targetX && posY<targetY){
            posX+=3;
            posY+=4;
            }
        }
    }
}

public void draw( Graphics g ) {

    switch( kind ) {

        case 0: {

            // Resets the clip to the full 240x320 screen before narrowing it to one 24x11 cell.
            g.setClip( 0, 0, 240, 320 );
            // The image is a strip of 24-pixel cells; drawing it shifted left by 24 times the cell
            // index under the clip shows that cell. Each cell is held for two frames: 0-1 show
            // cell 0, and so on up to 8-9 for cell 4.
            switch( frame ) {
                case 0:
                case 1:g.setClip( posX, posY, 24, 11 );
                       g.drawImage( GameScreen.shieldPickImage,posX, posY, Graphics.TOP | Graphics.LEFT );break;
                case 2:
                case 3:g.setClip( posX, posY, 24, 11 );
                       g.drawImage( GameScreen.shieldPickImage,posX-24, posY, Graphics.TOP | Graphics.LEFT );break;
                case 4:
                case 5:g.setClip( posX, posY, 24, 11 );
                       g.drawImage( GameScreen.shieldPickImage,posX-48, posY, Graphics.TOP | Graphics.LEFT );break;
                case 6:
                case 7:g.setClip( posX, posY, 24, 11 );
                       g.drawImage( GameScreen.shieldPickImage,posX-72, posY, Graphics.TOP | Graphics.LEFT );break;
                case 8:
                case 9:g.setClip( posX, posY, 24, 11 );
                       g.drawImage( GameScreen.shieldPickImage,posX-96, posY, Graphics.TOP | Graphics.LEFT );break;
                // Reached only if frame is set to 10 outside this method, since the wrap below
                // keeps it under 10.
                case 10:  g.setClip( posX, posY, 24, 11 );
                          g.drawImage( GameScreen.shieldPickImage,posX-96, posY, Graphics.TOP | Graphics.LEFT );frame=0;break;
            }
            frame++;
            if(frame>=10){frame=0;}
            break;
        }
        case 1:{
            g.setClip( 0, 0, 240, 320 );
            g.drawImage( GameScreen.medal,posX, posY, Graphics.TOP | Graphics.LEFT );break;
            
        }
     }
}
}
