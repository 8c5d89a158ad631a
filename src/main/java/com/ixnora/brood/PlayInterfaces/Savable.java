/*
 * Gives its state as a string and reloads it from parsed JSON.
 */
package com.ixnora.brood.PlayInterfaces;

import org.json.JSONObject;

public interface Savable
{
    String GetData();

    void LoadData(JSONObject data);
}
