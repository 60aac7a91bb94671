/*
 * Builds a home screen from a grid of menu icons and, when isCoverFlowEnabled returns true, a
 * cover flow of banners with indicator dots. onActivityReady reads item codes and names from the
 * host settings, then buildLayout builds the top bar, the grid and the optional cover flow. Banner
 * data comes from a home_banner.xml parsed with SAX. ImageDownloader threads fetch the xml and the
 * banner images and report through messageHandler, which reparses, loads images and refreshes the
 * adapter on the handler's thread. Both adapters, the handler and the lifecycle callbacks share
 * the banners array, and a parse that accepts new data replaces it.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.coverflow.CoverFlow;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Registered as the top bar's click listener in buildTopBar; both top clicks and key presses end
 * up in onTopClick.
 */
public class HomeGridView extends MyView
    implements com.drateto.finance.widget.TopBar.OnTopClickListener
{
    /**
     * Adapter over the outer banners array. Items come from the template layout set in
     * setupCoverFlow, and each bound item stores its ImageView back into the banner so the bitmap
     * can later be recycled or reloaded.
     */
    private class CoverFlowAdapter extends com.drateto.finance.widget.coverflow.TemplateCoverFlowAdapter
    {

        @Override
        public int getCount()
        {
            // Reads the outer field on every call, so a notifyDataSetChanged after banners is
            // replaced picks up the new length.
            return banners != null ? banners.length : 0;
        }

        @Override
        protected void bindItemView(View itemView, int position)
        {
            if(banners != null)
            {
                HomeGridView.BannerItem banner = banners[position];
                if(banner != null && banner.drawable != null)
                {
                    ImageView imageView = (ImageView)itemView.findViewById(FinanceViewIds.Id.item_imageview);
                    imageView.setImageDrawable(banner.drawable);
                    // Kept so recycleBitmap and reloadImage can later clear or reset this view.
                    banner.imageView = imageView;
                    int drawableWidth = banner.drawable.getIntrinsicWidth();
                    int drawableHeight = banner.drawable.getIntrinsicHeight();
                    // Shrink the image to fit into the cover flow item, keeping its aspect ratio
                    if(drawableWidth > itemWidth || drawableHeight > itemHeight)
                    {
                        int scaledWidth = drawableWidth;
                        int scaledHeight = drawableHeight;
                        // Height is fitted first, then width. For example, a 1000x150 image in a
                        // 200x100 item becomes 666x100, then 200x30.
                        if(drawableHeight > itemHeight)
                        {
                            scaledHeight = itemHeight;
                            scaledWidth = (int)(drawableWidth * ((float)itemHeight / (float)drawableHeight));
                        }
                        if(scaledWidth > itemWidth)
                        {
                            float ratio = (float)itemWidth / (float)scaledWidth;
                            scaledWidth = itemWidth;
                            scaledHeight = (int)(scaledHeight * ratio);
                        }
                        // Images already within the item size keep whatever layout params the
                        // template gave them.
                        imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(scaledWidth, scaledHeight));
                    }
                }
            }
        }

        private int itemWidth;
        private int itemHeight;

        public CoverFlowAdapter(Context context)
        {
            super(context);
            Resources rs = context.getResources();
            // Item bounds in pixels, read once from dimension resources and used for every bind.
            itemWidth = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_coverflow_item_width);
            itemHeight = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_coverflow_item_height);
        }
    }

    /**
     * SAX handler that collects a version string and one BannerItem for each banner element. Only
     * the raw portrait and landscape URLs are filled here; applyBanner later picks one
     * orientation.
     */
    private class BannerXmlHandler extends DefaultHandler
    {

        public String getVersion()
        {
            return version;
        }

        public ArrayList<BannerItem> getBanners()
        {
            return banners;
        }

        @Override
        public void startDocument()
            throws SAXException
        {
            super.startDocument();
        }

        @Override
        public void endDocument()
            throws SAXException
        {
            super.endDocument();
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
        {
            String tag = localName;
            currentTag = tag;
            // Text is reset on each start tag so that characters builds up only the current
            // element's text.
            text.setLength(0);
            if(tag.equals(bannerTag))
                currentBanner = new BannerItem();
        }

        @Override
        public void characters(char buf[], int start, int len)
        {
            // characters may arrive in several chunks. The buffer is appended to and the trimmed
            // whole is assigned again each time, so the last chunk leaves the full value.
            text.append(buf, start, len);
            String val = text.toString().trim();
            // Whitespace-only text is ignored. The version tag counts anywhere, but the URL tags
            // count only inside an open banner element.
            if(val.length() > 0)
                if(currentTag.equals(versionTag))
                    version = val;
                else
                if(currentBanner != null)
                    if(currentTag.equals(imgUrlPortraitTag))
                        currentBanner.imgUrlPortrait = val;
                    else
                    if(currentTag.equals(contentUrlPortraitTag))
                        currentBanner.contentUrlPortrait = val;
                    else
                    if(currentTag.equals(imgUrlLandscapeTag))
                        currentBanner.imgUrlLandscape = val;
                    else
                    if(currentTag.equals(contentUrlLandscapeTag))
                        currentBanner.contentUrlLandscape = val;
        }

        @Override
        public void endElement(String uri, String localName, String name)
        {
            // A banner is added only at its closing tag, so a banner left unclosed at the end of
            // the document is dropped.
            if(localName.equals(bannerTag) && currentBanner != null)
            {
                banners.add(currentBanner);
                currentBanner = null;
            }
        }

        private final String versionTag = "version";
        private final String bannerTag = "banner";
        private final String imgUrlPortraitTag = "img_url_pad_vertical";
        private final String contentUrlPortraitTag = "content_url_pad_vertical";
        private final String imgUrlLandscapeTag = "img_url_pad_horizontal";
        private final String contentUrlLandscapeTag = "content_url_pad_horizontal";
        private String version;
        private String currentTag;
        private StringBuilder text = new StringBuilder();
        private BannerItem currentBanner;
        private ArrayList<BannerItem> banners;

        private BannerXmlHandler()
        {
            banners = new ArrayList<BannerItem>();
        }

    }

    /**
     * Adapter for the icon grid. Its three lists run in parallel, index by index, and hold only
     * items whose menu icon exists.
     */
    protected class GridAdapter extends BaseAdapter
    {

        @Override
        public final int getCount()
        {
            return itemDrawables.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return itemDrawables.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            return (long)position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            Drawable drawable = (Drawable)getItem(position);
            // A cell is built only when no view is recycled: a vertical, centred LinearLayout with
            // the icon as child 0 and, if a name exists at this position, a label as child 1.
            if(view == null)
            {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(1);
                linearLayout.setGravity(17);
                linearLayout.setPadding(0, iconPadding, 0, iconPadding);
                ImageView imageView = new ImageView(context);
                imageView.setOnClickListener(clickListener);
                android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(iconWidth, iconHeight);
                linearLayout.addView(imageView, iconParams);
                // The label is created only if itemTexts reaches this position, so with null
                // itemNames no cell gets one.
                if(position < itemTexts.size())
                {
                    TextView textView = new TextView(context);
                    textView.setTextColor(textColor);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read in
                    // the constructor.
                    textView.setTextSize(0, textSize);
                    textView.setGravity(17);
                    textView.setOnClickListener(clickListener);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
                    linearLayout.addView(textView, textParams);
                }
                view = linearLayout;
            }
            // A recycled view may have been built for another position, so the tag, icon and text
            // are bound again every time; the tag carries the item code the click listener reads.
            ImageView imageView = (ImageView)((ViewGroup)view).getChildAt(0);
            imageView.setTag(itemKeys.get(position));
            imageView.setImageDrawable(drawable);
            // The label text is set only if the reused cell has a label child.
            if(((ViewGroup)view).getChildCount() > 1)
            {
                TextView textView = (TextView)((ViewGroup)view).getChildAt(1);
                textView.setTag(itemKeys.get(position));
                textView.setText(itemTexts.get(position));
            }
            return view;
        }

        private Context context;
        private int iconWidth;
        private int iconHeight;
        private int iconPadding;
        private int textColor;
        private int textSize;
        private ArrayList<String> itemKeys;
        private ArrayList<String> itemTexts;
        private ArrayList<Drawable> itemDrawables;
        private View.OnClickListener clickListener;

        public GridAdapter(Context context, String itemIds[], String itemNames[])
        {
            itemKeys = new ArrayList<String>();
            itemTexts = new ArrayList<String>();
            itemDrawables = new ArrayList<Drawable>();
            // The icon and the label share this listener, which passes the item code stored in the
            // view's tag to requestByName.
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    String str = (String)v.getTag();
                    requestByName(str);
                }
            };
            this.context = context;
            Resources rs = context.getResources();
            iconPadding = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_gridview_icon_padding);
            textColor = rs.getColor(FinanceViewIds.Colors.home_grid_gridview_text_color);
            textSize = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_gridview_text_size);
            AppSettings settings = host.getObject();
            int length = itemIds.length;
            // Only items that have a menu icon are shown
            for(int i = 0; i < length; ++i)
            {
                String itemId = itemIds[i];
                Drawable icon = settings.getMenuIcon(itemId);
                if(icon != null)
                {
                    // Icon size is read lazily, so it stays 0 if no item has an icon.
                    if(iconWidth == 0)
                        iconWidth = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_gridview_icon_width);
                    if(iconHeight == 0)
                        iconHeight = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_gridview_icon_height);
                    itemKeys.add(itemId);
                    // itemNames is indexed by the original position i, not by the filtered one, so
                    // when given it must be at least as long as itemIds.
                    if(itemNames != null)
                        itemTexts.add(itemNames[i]);
                    itemDrawables.add(icon);
                }
            }

        }
    }

    /**
     * Runnable started on a new Thread for each download. It fetches url with a GET, then either
     * saves a scaled banner PNG (mode 1) or stores the raw bytes in imageBytesCache (mode 0), and
     * reports to messageHandler.
     */
    private class ImageDownloader
        implements Runnable
    {

        /**
         * Returns this so the call can be chained into the Thread constructor.
         */
        public ImageDownloader setMode(int m)
        {
            mode = m;
            return this;
        }

        @Override
        public void run()
        {
            DratetoLog.logDebug((new StringBuilder("HomeGrid HttpGetFile Url=")).append(url).append(" Filename=").append(filename).toString());
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                HttpGet httpRequest = new HttpGet(url);
                HttpResponse response = new DefaultHttpClient().execute(httpRequest);
                int status = response.getStatusLine().getStatusCode();
                // The body is read only on status 200; any other status posts what=2 with the file
                // name.
                if(status == 200)
                {
                    InputStream in = response.getEntity().getContent();
                    byte buf[] = new byte[2048];
                    int read;
                    // Reads 2 KB chunks until end of stream, keeping the whole body in memory.
                    while((read = in.read(buf)) > -1)
                        baos.write(buf, 0, read);
                    buf = baos.toByteArray();
                    // Mode 1: banner image, scaled down to the cover flow height and saved as PNG
                    if(mode == 1)
                    {
                        Bitmap bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                        Resources rs = getActivity().getResources();
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        int itemHeight = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_coverflow_height);
                        if(height > itemHeight)
                        {
                            // Scales to the cover flow height, keeping the aspect ratio. For
                            // example, 600x400 with a height of 200 becomes 300x200; shorter
                            // images keep their own size.
                            width = (int)(width * ((float)itemHeight / (float)height));
                            Bitmap newBmp = Bitmap.createScaledBitmap(bmp, width, itemHeight, false);
                            // The original is recycled once the scaled copy exists, which frees
                            // its pixels before saving.
                            bmp.recycle();
                            bmp = newBmp;
                        }
                        // Saved privately under the banner's file name, the same name
                        // BannerItem.loadImage passes to fileCache.
                        FileOutputStream fos = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
                        // PNG is lossless, so Bitmap.compress ignores the quality argument here.
                        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                        // The message is sent only after the file is closed, so the handler's load
                        // sees the complete file.
                        messageHandler.sendMessage(messageHandler.obtainMessage(1, filename));
                    } else
                    {
                        // Mode 0 hands the bytes to the handler's thread through the shared
                        // Hashtable, keyed by file name; the message carries only the key.
                        imageBytesCache.put(filename, buf);
                        messageHandler.sendMessage(messageHandler.obtainMessage(0, filename));
                    }
                } else
                {
                    DratetoLog.logDebug((new StringBuilder("HomeGrid HttpGetFile Error(")).append(status).append(")").toString());
                    messageHandler.sendMessage(messageHandler.obtainMessage(2, filename));
                }
            }
            catch(Exception e)
            {
                // Network or IO failures are only printed and no message is posted, so the handler
                // hears nothing for this file.
                e.printStackTrace();
            }
        }

        private String url;
        private String filename;
        private int mode;

        public ImageDownloader(String url, String file)
        {
            mode = 0;
            this.url = url;
            filename = file;
        }
    }

    /**
     * One banner: the raw URLs for both orientations from the xml, the image URL, content URL and
     * cache file name for the chosen orientation, and the loaded drawable with the ImageView that
     * shows it.
     */
    private class BannerItem
    {

        public void applyBanner(BannerItem src, int index)
        {
            // File name and URLs follow the orientation at the time of the call. For example,
            // index 2 in portrait gives home_item_port_2.png.
            this.index = index;
            if(isPortrait())
            {
                fileName = (new StringBuilder("home_item_port_")).append(this.index).append(".png").toString();
                imgUrl = src.imgUrlPortrait;
                url = src.contentUrlPortrait;
            } else
            {
                fileName = (new StringBuilder("home_item_land_")).append(this.index).append(".png").toString();
                imgUrl = src.imgUrlLandscape;
                url = src.contentUrlLandscape;
            }
        }

        public void loadImage(Context context)
        {
            drawable = fileCache.loadDrawable(context, fileName);
            loaded = drawable != null;
        }

        public void deleteCachedImage(Context context)
        {
            drawable = null;
            loaded = false;
            // Both orientation files are removed, since either may have been saved under this
            // index earlier.
            fileCache.deleteFile(context, (new StringBuilder("home_item_port_")).append(index).append(".png").toString());
            fileCache.deleteFile(context, (new StringBuilder("home_item_land_")).append(index).append(".png").toString());
        }

        public boolean recycleBitmap()
        {
            // Only a loaded bitmap already attached to a view is recycled. The view is then
            // cleared so it does not draw the recycled bitmap, and loaded stays true, so
            // downloadMissingImages will not fetch it again.
            if(loaded && imageView != null && drawable != null && (drawable instanceof BitmapDrawable))
            {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                bitmap.recycle();
                imageView.setImageDrawable(null);
                drawable = null;
                return true;
            } else
            {
                return false;
            }
        }

        public void recycleLater()
        {
            // Marks a banner for reload only when a bitmap was actually freed, so reloadImage
            // touches only those banners.
            if(recycleBitmap())
                needsReload = true;
        }

        public void reloadImage(Context context)
        {
            // needsReload is set only after recycleBitmap succeeded, which required a non-null
            // imageView; the setImageDrawable call relies on that.
            if(needsReload)
            {
                loadImage(context);
                imageView.setImageDrawable(drawable);
            }
            // Cleared in both branches, so a second refresh does nothing.
            needsReload = false;
        }

        public void recycle()
        {
            recycleBitmap();
        }

        public int index;
        public String imgUrl;
        public String url;
        public String fileName;
        public String imgUrlPortrait;
        public String contentUrlPortrait;
        public String imgUrlLandscape;
        public String contentUrlLandscape;
        public boolean loaded;
        public boolean needsReload;
        public Drawable drawable;
        public ImageView imageView;
    }


    public HomeGridView(ScreenContext host)
    {
        // Created before the handler, which reads it when a what=0 message arrives.
        imageBytesCache = new Hashtable<String, byte[]>();
        // what: 0 = banner xml downloaded, 1 = banner image saved, 2 = download failed, 3 = banner command
        messageHandler = new Handler() {

            // The handler is bound to the thread that constructs this view, so downloader results
            // run there and can touch views.
            @Override
            public void handleMessage(Message msg)
            {
                // what=0 is acted on only for home_banner.xml; bytes from other mode-0 files stay
                // in imageBytesCache.
                if(msg.what == 0)
                {
                    String filename = (String)msg.obj;
                    if(filename.equals("home_banner.xml"))
                        try
                        {
                            byte bannerBytes[] = imageBytesCache.get(filename);
                            // When parseBanners accepts a newer version, the indicators are
                            // rebuilt and the cover flow refreshed while parseBanners' own threads
                            // fetch the images. Otherwise any banner images not yet loaded are
                            // fetched again.
                            if(parseBanners(bannerBytes, false))
                            {
                                buildIndicators(getActivity());
                                coverFlowAdapter.notifyDataSetChanged();
                            } else
                            {
                                downloadMissingImages();
                            }
                            // Set only after the xml was handled without an exception; onPause
                            // reads it to choose between fetching the xml and fetching images.
                            listener.lastError = 0;
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                } else
                if(msg.what == 1)
                {
                    String filename = (String)msg.obj;
                    BannerItem items[] = banners;
                    int count = items.length;
                    int i = 0;
                    // Finds the banner whose file name matches the saved file and loads only that
                    // one; a name from an older banner set matches nothing and is ignored.
                    do
                    {
                        if(i >= count)
                            break;
                        BannerItem item = items[i];
                        if(filename.equals(item.fileName))
                        {
                            item.loadImage(getActivity());
                            coverFlowAdapter.notifyDataSetChanged();
                            break;
                        }
                        i++;
                    } while(true);
                } else
                if(msg.what == 3)
                {
                    Request request = (Request)msg.obj;
                    // Banner clicks in command mode arrive here and are passed on with the request
                    // code 100149.
                    requestWithCallback(100149, request);
                }
            }
        };
        this.host = host;
        // fileCache does all reads, writes and deletes of banner files.
        fileCache = PriceFormatter.getInstance();
        objectStore = StringTable.getInstance();
    }

    @Override
    public void onActivityReady()
    {
        // Codes and names must be read before buildLayout, since the GridAdapter is built from
        // them.
        itemIds = host.getObject().getHomeOrMenuCodes();
        itemNames = host.getObject().getHomeOrMenuNames();
        buildLayout();
    }

    /**
     * Returns false here, so the cover flow is hidden and no banner work runs unless a subclass
     * overrides it.
     */
    protected boolean isCoverFlowEnabled()
    {
        return false;
    }

    protected void buildLayout()
    {
        ProgressBarLayout pbLayout = (ProgressBarLayout)getContainer();
        LinearLayout body = pbLayout.getBody();
        body.removeAllViews();
        Context ctx = getActivity();
        // The top bar goes into the container's top layout, which is separate from the cleared
        // body.
        buildTopBar(ctx, pbLayout);
        View content = inflateView(FinanceViewIds.Layout.home_grid_layout);
        // Hook for subclasses to adjust the inflated layout before the cover flow and grid are
        // wired.
        onGridViewCreated(content);
        if(isCoverFlowEnabled())
        {
            // indicatorLayout must be set before setupCoverFlow, which may call buildIndicators.
            indicatorLayout = (LinearLayout)content.findViewById(FinanceViewIds.Id.page_indicators);
            setupCoverFlow(ctx, content);
        } else
        {
            View flowLayout = content.findViewById(FinanceViewIds.Id.coverflow_layout);
            if(flowLayout != null)
                flowLayout.setVisibility(8);
        }
        gridView = (GridView)content.findViewById(FinanceViewIds.Id.grid);
        gridAdapter = new GridAdapter(ctx, itemIds, itemNames);
        // The column count comes from an integer resource, so it can differ by configuration.
        int numColumnds = ctx.getResources().getInteger(FinanceViewIds.Dimens2.home_grid_gridview_num_columns);
        gridView.setNumColumns(numColumnds);
        gridView.setAdapter(gridAdapter);
        // -1, -1 makes the content fill the body in both directions.
        body.addView(content, new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    protected void onGridViewCreated(View layout)
    {
    }

    /**
     * Chooses what a banner click does: false opens the content URL with an ACTION_VIEW intent,
     * true sends it as a request code through the handler.
     */
    protected boolean isCommandMode()
    {
        return false;
    }

    protected void buildTopBar(Context ctx, ProgressBarLayout pbLayout)
    {
        ViewGroup tbLayout = pbLayout.getTopLayout();
        tbLayout.removeAllViews();
        // style is inherited. Only style 0 gets a title bar with the app name; otherwise the top
        // layout is left empty.
        if(style == 0)
        {
            TopBar topBar = new TopBar(ctx);
            topBar.setOnTopClickListener(this);
            String title = ctx.getString(FinanceViewIds.StringRes.app_name);
            topBar.setupTitleBar(title, 1);
            tbLayout.addView(topBar);
        }
    }

    private void setupCoverFlow(Context ctx, View view)
    {
        coverFlow = (CoverFlow)view.findViewById(FinanceViewIds.Id.coverflow);
        coverFlowAdapter = new CoverFlowAdapter(ctx);
        coverFlowAdapter.setTemplateLayout(FinanceViewIds.Layout.home_coverflow_template);
        coverFlow.setAdapter(coverFlowAdapter);
        coverFlow.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if(banners != null)
                {
                    // position indexes banners directly, which holds while the adapter count
                    // equals banners.length.
                    BannerItem banner = banners[position];
                    if(isCommandMode())
                    {
                        Request request = new Request();
                        request.codes = (new String[] {
                            banner.url
                        });
                        // Posted to the handler instead of being requested at once, so the request
                        // runs after the click callback returns.
                        Message msg = messageHandler.obtainMessage(3, request);
                        messageHandler.sendMessage(msg);
                    } else
                    {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(banner.url));
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
);
        coverFlow.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Keeps the indicator dots in step with the selected cover flow item.
                highlightIndicator(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        }
);
        // Startup uses only the cached xml and the image files already saved; nothing is
        // downloaded here.
        byte bannerBytes[] = fileCache.readFile(ctx, "home_banner.xml");
        if(bannerBytes != null)
            try
            {
                // forceParse accepts the cached data whatever its version and sets bannerVersion,
                // which later downloads are compared against.
                if(parseBanners(bannerBytes, true))
                    buildIndicators(ctx);
                BannerItem items[] = banners;
                int count = items.length;
                int i = 0;
                do
                {
                    if(i >= count)
                        break;
                    BannerItem banner = items[i];
                    banner.loadImage(ctx);
                    i++;
                } while(true);
                int defaultIndex = 0;
                if(banners.length > 0)
                    defaultIndex = (banners.length - 1) / 2;
                coverFlow.setSelection(defaultIndex);
                coverFlowAdapter.notifyDataSetChanged();
            }
            catch(Exception e)
            {
                // A parse or IO error leaves the cover flow empty or partly filled without
                // stopping the view.
                e.printStackTrace();
            }
    }

    // With forceParse the cached xml is taken as is; otherwise only a newer version replaces the banners
    private boolean parseBanners(byte rawdata[], boolean forceParse)
        throws IOException, ParserConfigurationException, SAXException
    {
        boolean changed = false;
        // Decoded as UTF-8 and trimmed, so whitespace before the xml declaration does not stop the
        // parser.
        String xml = (new String(rawdata, "UTF-8")).trim();
        BannerXmlHandler parser = new BannerXmlHandler();
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        xr.setContentHandler(parser);
        xr.parse(new InputSource(new StringReader(xml)));
        String newVersion = parser.getVersion();
        if(forceParse)
        {
            bannerVersion = newVersion;
            ArrayList<BannerItem> bannerList = parser.getBanners();
            int size = bannerList.size();
            banners = new BannerItem[size];
            for(int i = 0; i < size; i++)
            {
                BannerItem item = new BannerItem();
                BannerItem src = bannerList.get(i);
                item.applyBanner(src, i);
                banners[i] = item;
            }

            changed = true;
        } else
        if(bannerVersion == null || newVersion != null && newVersion.compareTo(bannerVersion) > 0)
        {
            // Reached while bannerVersion is still null, or when the new version sorts after it by
            // String.compareTo. The accepted xml becomes the new cache before any image is
            // fetched.
            fileCache.writeFile(getActivity(), "home_banner.xml", rawdata);
            bannerVersion = newVersion;
            Activity context = getActivity();
            ArrayList<BannerItem> bannerList = parser.getBanners();
            int size = bannerList.size();
            banners = new BannerItem[size];
            for(int i = 0; i < size; i++)
            {
                BannerItem item = new BannerItem();
                BannerItem src = bannerList.get(i);
                item.applyBanner(src, i);
                // Old files for this index are deleted first, so loadImage cannot show an image
                // from the previous set while the new one downloads. Each banner gets its own
                // download thread.
                item.deleteCachedImage(context);
                banners[i] = item;
                (new Thread(new ImageDownloader(item.imgUrl, item.fileName).setMode(1))).start();
            }

            changed = true;
        }
        // true tells callers that banners was replaced and the indicators need rebuilding.
        return changed;
    }

    private void downloadMissingImages()
    {
        if(banners != null)
        {
            BannerItem items[] = banners;
            int count = items.length;
            for(int i = 0; i < count; i++)
            {
                BannerItem banner = items[i];
                // Only banners whose image never loaded are fetched, each on its own thread.
                if(!banner.loaded)
                    (new Thread(new ImageDownloader(banner.imgUrl, banner.fileName).setMode(1))).start();
            }

        }
    }

    private void buildIndicators(Context ctx)
    {
        // Cleared first so a rebuild for a new banner set replaces the dots instead of adding to
        // them.
        indicatorLayout.removeAllViews();
        if(banners != null)
        {
            Resources rs = ctx.getResources();
            int indicatorSize = rs.getDimensionPixelSize(FinanceViewIds.Dimens.home_grid_coverflow_indicators_size);
            android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            // A right margin equal to the dot size leaves one dot's width between dots.
            iconParams.rightMargin = indicatorSize;
            int c = banners.length;
            for(int i = 0; i < c; i++)
            {
                ImageView icon = new ImageView(ctx);
                icon.setBackgroundResource(FinanceViewIds.Drawable2.shape_oval_gray_a8a8a8);
                indicatorLayout.addView(icon, iconParams);
            }

        }
    }

    private void highlightIndicator(int posSelected)
    {
        int c = indicatorLayout.getChildCount();
        // Every dot is reset on each call, so only posSelected stays highlighted; a position past
        // the dot count highlights none.
        for(int i = 0; i < c; i++)
        {
            ImageView icon = (ImageView)indicatorLayout.getChildAt(i);
            if(i == posSelected)
                icon.setBackgroundResource(FinanceViewIds.Drawable2.shape_oval_lightgray);
            else
                icon.setBackgroundResource(FinanceViewIds.Drawable2.shape_oval_gray_a8a8a8);
        }

    }

    @Override
    public void onPause()
    {
        // Banner refresh runs when the view pauses. With a negative lastError the xml is fetched
        // again in mode 0 and handled as what=0; otherwise only missing images are fetched.
        if(isCoverFlowEnabled())
            if(listener.lastError < 0)
            {
                String gridbannerURL = host.getObject().getHomeGridBanner();
                (new Thread(new ImageDownloader(gridbannerURL, "home_banner.xml"))).start();
            } else
            {
                downloadMissingImages();
            }
    }

    @Override
    public void onRefresh()
    {
        // Restores the bitmaps that onViewReady freed through recycleLater.
        if(banners != null)
        {
            BannerItem items[] = banners;
            int count = items.length;
            for(int i = 0; i < count; i++)
            {
                BannerItem banner = items[i];
                banner.reloadImage(getActivity());
            }

        }
    }

    @Override
    public void onViewReady()
    {
        // Frees the bitmaps of banners shown in views and marks them for reload on the next
        // refresh.
        if(banners != null)
        {
            BannerItem items[] = banners;
            int count = items.length;
            for(int i = 0; i < count; i++)
            {
                BannerItem banner = items[i];
                banner.recycleLater();
            }

        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event)
    {
        // Any key is treated like top-bar id 400002 and reported as handled.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int id)
    {
        // Only ids 400009 and 400002 cancel pending requests; other ids are ignored.
        if(id == 400009 || id == 400002)
            cancelPending();
    }

    @Override
    public void markFinished()
    {
        // Recycles banner bitmaps without marking them for reload.
        if(banners != null)
        {
            BannerItem items[] = banners;
            int count = items.length;
            for(int i = 0; i < count; i++)
            {
                BannerItem banner = items[i];
                banner.recycle();
            }

        }
    }

    protected String itemIds[];
    protected String itemNames[];
    /**
     * Written by downloader threads and read on the handler's thread; Hashtable methods are
     * synchronized.
     */
    protected Hashtable<String, byte[]> imageBytesCache;
    protected CoverFlow coverFlow;
    protected GridView gridView;
    protected GridAdapter gridAdapter;
    protected LinearLayout indicatorLayout;
    protected ScreenContext host;
    protected PriceFormatter fileCache;
    protected StringTable objectStore;
    protected CoverFlowAdapter coverFlowAdapter;
    /**
     * Assigned only in parseBanners, always as a new array; it stays null until a parse succeeds.
     */
    protected BannerItem banners[];
    /**
     * The newest accepted xml version, compared in parseBanners against each download.
     */
    protected String bannerVersion;
    private Handler messageHandler;

}
