/*
 * Builds the list of skins from images/skins/skins.xml, one Skin per skin child element, taking
 * name, naam, path and hidebeard from its attributes; pieces and sounds are left for other code to
 * attach. A SerializationException is printed and swallowed, and the array gathered so far is
 * returned.
 */
package com.ixnora.brood.graphics.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

public class SkinXmlReader {

    public static Array<Skin> ReadXml() {
        XmlReader reader = new XmlReader();
        Array<Skin> skins = new Array<Skin>();
        XmlReader.Element skinlist = null;
        try {
            skinlist = reader.parse(Gdx.files.internal("images/skins/skins.xml"));
            Array<XmlReader.Element> skins_xml = skinlist.getChildrenByName("skin");
            for (XmlReader.Element skin : skins_xml) {
                Skin new_skin = new Skin(
                        skin.getAttribute("name"),
                        skin.getAttribute("naam"),
                        skin.getAttribute("path")
                );
                // A missing hidebeard attribute counts as false; only the exact text true enables
                // it.
                if(skin.getAttribute("hidebeard", "false").equals("true"))
                {
                    new_skin.SetHideBeard();
                }

                skins.add(new_skin);
            }
        } catch (SerializationException e) {
            e.printStackTrace();
        }

        return skins;
    }
}
