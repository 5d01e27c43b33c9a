package unnamed;

import com.melrabex.j2me.deviceConstant.DeviceConstant_NK_176X208;

/***
 * Animation for the Logo
 *
 ***/

public class Logo extends AnuSprite implements DeviceConstant_NK_176X208 {

    public static int currentState = 0;
    public static int nextState = 1;
}
