/*
 * Wraps a single package name string set through the constructor, and both accessor methods return
 * that stored value.
 */
package dorraria.openchatinwhatsapptrickhelp;

public class DataAppList {
        String packagename;

        public DataAppList(String name) {

            this.packagename = name;

        }

        public String getPackagename() {

            return packagename;

        }

        public String setPackagename() {
            return packagename;

        }



}
