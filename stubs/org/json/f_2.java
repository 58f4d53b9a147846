// Renamed org.json JSONArray: hands on to org.json.JSONArray (l0 = put)
package org.json;

public class f_2 extends JSONArray {
    public f_2 l0(Object value) {
        put(value);
        return this;
    }
}
