package unnamed;

/***
 *    Constant file for the Earth Attacks Mars game
 ***/
public interface Const {
}
