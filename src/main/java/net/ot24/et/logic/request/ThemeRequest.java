/*
 * Loads the VIP avatar and theme catalog and turns it into a ThemeData for a ThemeCallback. The
 * reply's A section becomes the avatar title and list, and the B section the theme title and list.
 * Both lists go through parseThemeItems, and items whose local file already exists are marked
 * complete before the callback runs.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.logic.entity.theme.ThemeData;
import net.ot24.et.logic.entity.theme.ThemeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeRequest extends ApiRequest {
    public ThemeRequest(Context context) {
        super(context, "vip/theme", false);
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "vip.theme");
        // The call takes no parameters, but an empty param object is still sent.
        JSONObject params = new JSONObject();
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        // vip, A and B are all required. If one is missing, JSONException is thrown and no
        // callback fires.
        String vip = object.getString("vip");
        JSONObject descA = object.getJSONObject("A");
        JSONObject descB = object.getJSONObject("B");

        String titleA = descA.getString("title");
        JSONArray bodyA = descA.getJSONArray("body");
        List<ThemeItem> listA = parseThemeItems(bodyA);

        String titleB = descB.getString("title");
        JSONArray bodyB = descB.getJSONArray("body");
        List<ThemeItem> listB = parseThemeItems(bodyB);

        ThemeData data = new ThemeData();
        data.setVip(vip);
        data.setAvatarTitle(titleA);
        data.setThemeTitle(titleB);

        // themes already present locally are marked as fully downloaded
        for (ThemeItem item : listA) {
            // Only items with an existing local file have progress set to 100. Other items are
            // left as constructed.
            if (item.getLocalFile(context).exists())
                item.setProgress(100);
        }
        for (ThemeItem item : listB) {
            if (item.getLocalFile(context).exists())
                item.setProgress(100);
        }

        data.setAvatarList(listA);
        data.setThemeList(listB);
        ((ThemeCallback) callback).onThemeLoaded(data);
    }

    private List<ThemeItem> parseThemeItems(JSONArray jsonArray) throws JSONException {
        List<ThemeItem> themes = new ArrayList<ThemeItem>();

        // Every field below is required for each item. The ThemeItem constructor takes them in a
        // different order than they are read.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            String type = jsonObj.getString("type");
            String needVip = jsonObj.getString("needvip");
            String name = jsonObj.getString("name");
            String img = jsonObj.getString("img");
            String tlMark = jsonObj.getString("tlmark");
            String brMark = jsonObj.getString("brmark");
            String download = jsonObj.getString("download");
            String download0 = jsonObj.getString("download0");

            themes.add(new ThemeItem(img, download, tlMark, brMark, name, type, needVip, download0));
        }

        return themes;
    }

}
