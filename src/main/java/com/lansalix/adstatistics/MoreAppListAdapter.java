/*
 * Supplies rows for a list of promoted apps taken from page 1 of the more.php endpoint. Its static
 * appList is separate from the one in MoreAdapter and shared by every instance of this class, and
 * the constructor requests data only while it is empty. Position 0 is a fixed header view, and
 * positions from 1 on show appList entries. MoreAppTask downloads on a background thread and
 * rebuilds the list on the main thread before notifyDataSetChanged redraws the view.
 */
package com.lansalix.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreAppListAdapter extends BaseAdapter {

    public MoreAppTask moreTask;
    public static List<App> appList = new ArrayList<App>();
    LayoutInflater inflater;
    ViewHolder holder;
    ImageView thumb_image;
    Activity mAct;
    ImageDownloader imageDownloader = new ImageDownloader();

    public MoreAppListAdapter(Activity a) {
        mAct = a;
        inflater = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (appList.size() == 0) {
            prepareApp(1);
        }
    }

    /**
     * Collects the stream in 4096-byte chunks until read returns -1, then decodes it with the
     * platform charset; null input gives null, and the stream is not closed here.
     */
    protected static String getHttpString(InputStream inStream)
            throws IllegalStateException, IOException {
        if (inStream == null) {
            return null;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buf = new byte[4096];
        int length = 0;

        outStream.reset();
        do {
            length = inStream.read(buf);
            if (length > 0) {
                outStream.write(buf, 0, length);
            }
        } while (length >= 0);

        outStream.flush();
        final String string = new String(outStream.toByteArray());
        outStream.close();
        return string;
    }

    @Override
    public int getCount() {
        // Adds one to account for the header row, so an empty list still shows one row.
        return appList.size() + 1;
    }

    @Override
    public App getItem(int position) {
        // Offset by one for the header: position 3 returns appList.get(2), while position 0 would
        // ask for index -1 and throw.
        return appList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View vi;
            vi = inflater.inflate(R.layout.more_app_item_play, null);
            return vi;
        }

        App app = getItem(position);
        View vi = convertView;
        // Each row is inflated anew, ignoring convertView.
        vi = inflater.inflate(R.layout.more_app_item, null);
        holder = new ViewHolder();
        holder.tvName = vi.findViewById(R.id.lv_item_appname);
        holder.tvChannelImage = vi.findViewById(R.id.lv_icon);
        holder.tvSub = vi.findViewById(R.id.lv_item_packagename);
        vi.setTag(holder);
        holder.tvName.setText(app.name);
        holder.tvSub.setText(app.desc);

        // The icon URL goes to ImageDownloader, which shows a cached bitmap at once or starts an
        // asynchronous load and sets a placeholder background.
        imageDownloader.download(app.icon, holder.tvChannelImage);
        return vi;
    }

    public void prepareApp(int page) {
        // The language is the lowercase ISO code of the default locale, e.g. de, sent as the lang
        // parameter.
        String lang = Locale.getDefault().getLanguage();// (lang=de)
        moreTask = new MoreAppTask();
        moreTask.execute(new String[] {
            "http://apps.example/more/more.php?id=" + page + "&lang=" + lang
        });
    }

    public static class App {
        public String name;
        public String icon;
        public String link;
        public String desc;
    }

    class ViewHolder {
        ImageView tvChannelImage;
        TextView tvName;
        TextView tvSub;
    }

    private class MoreAppTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return HttpTools.getStringFromUrl(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result from a failed fetch skips parsing and leaves the list as it was.
            if (result != null) {
                // Tabs and line breaks are removed before splitting, so they cannot end up inside
                // a name or URL.
                result = result.replace("\t", "");
                result = result.replace("\r", "");
                result = result.replace("\n", "");
                // each app is four '*'-separated fields: name, icon, link, desc
                String[] channelMore = result.split("\\*");
                if (channelMore != null) {
                    // Fields are consumed in groups of four: 8 fields make 2 apps, while 7 fields
                    // make 1 app and drop the last 3.
                    int appNum = channelMore.length / 4;
                    // the answer is the whole list: it replaces one that an earlier screen's task added
                    MoreAppListAdapter.appList.clear();
                    for (int i = 0; i < appNum; i++) {
                        App app = new App();
                        app.name = channelMore[i * 4];
                        app.icon = channelMore[i * 4 + 1];
                        app.link = channelMore[i * 4 + 2];
                        app.desc = channelMore[i * 4 + 3];
                        MoreAppListAdapter.appList.add(app);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }
}
