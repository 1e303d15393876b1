/*
 * Mutable holder for one phone-number string, as saved and listed.
 */
package dorraria.openchatinwhatsapptrickhelp.data.model;

public class Number {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
