/*
 * Holds one permission name string as a compile-time constant in a nested class.
 */
package dorraria.openchatinwhatsapptrickhelp;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "openinwhatasapp.directchat.directchatwhatapp.permission.C2D_MESSAGE";
    }
}
