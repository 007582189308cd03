/*
 * Process-wide singleton that holds one list of VideoConfig items by reference for other code to
 * set and read; getItems returns null until setItems is called.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.model.VideoConfig;

import java.util.List;

public class ItemListHolder
{
    List<VideoConfig> items;


    private static ItemListHolder instance =null;

    /**
     * Creates the instance on first use; synchronized so two threads calling at once still share
     * one object.
     */
    public static synchronized ItemListHolder getInstance()
    {
        if(instance == null)
        {
            instance = new ItemListHolder();
        }

        return instance;

    }


    public List<VideoConfig> getItems()
    {
        return items;
    }

    public void setItems(List<VideoConfig> items)
    {
        this.items = items;
    }
}
