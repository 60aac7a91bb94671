/*
 * Uploads the crash reports that CrashHandler and ExceptionLogger saved, then installs
 * CrashHandler for later crashes. initCrashReporting fills the shared ReportInfo fields (report
 * directory, package, device, upload URL), which the handler and the logger need before they can
 * write files. It then starts a thread that posts each ".stacktrace.txt" file as a form to the
 * upload URL, deletes the files, and sets CrashHandler as the default uncaught-exception handler.
 * A static field caches the list of report names, and every method uses that same list.
 */
package com.drateto.pad.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import android.util.Log;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.pad.ResourceIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CrashReporter
{
    /**
     * Built once at class load, from whatever account key AppConfig holds at that moment. The
     * leading slash makes the report directory a subfolder of the app's files directory.
     */
    private final static String reportSuffix = "/" + AppConfig.getInstance().getAccountKey(2) + "Exception";
    private static File externalDir = null;
    /**
     * Stays null until listReportFiles gets a listing. After that, the same array is returned for
     * the rest of the process.
     */
    private static String[] cachedReportNames = null;
    private static String customReportUrl = null;

    public CrashReporter()
    {

    }

    //初使化crash report
    public static boolean initCrashReporting(Context context)
    {
        boolean bResult = true;
        // When the selected index is not 0 or the isOnline resource is not "1", nothing is set up
        // and the method returns false. Otherwise it returns false only when no report files are
        // pending. The upload runs later on its own thread, so the result says nothing about
        // whether it succeeds.
        if (AppConfig.getInstance().getSelectedIndex() == 0 && context.getString(ResourceIds.Strings.isOnline).equals("1"))
        {
            //get current package name and version
            PackageManager pm = context.getPackageManager();
            try
            {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                ReportInfo.versionName = pi.versionName;
                ReportInfo.packageName = pi.packageName;

                externalDir = context.getFilesDir();
                // With files directory <parent>/files and account key K, this gives
                // <parent>/files/KException. If the package lookup throws, these fields are not
                // assigned.
                ReportInfo.reportDir = externalDir.getParent() + "/" + externalDir.getName() + reportSuffix;
                ReportInfo.model = Build.MODEL;
                ReportInfo.osVersion = Build.VERSION.RELEASE;

                if (customReportUrl == null)
                {
                    ReportInfo.uploadUrl = "https://crash-reports.example/exception";
                }
                else
                {
                    ReportInfo.uploadUrl = customReportUrl;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            // The second call returns the array cached by the first. The check runs before the
            // upload thread deletes any file.
            if (listReportFiles() == null || listReportFiles().length <= 0)
            {
                bResult = false;
            }

            new Thread()
            {
                @Override
                public void run()
                {
                    // The upload runs on this thread, not the caller's. The handler below is
                    // installed only after the upload has finished or failed.
                    CrashReporter.uploadStackTraces();

                    Thread.UncaughtExceptionHandler lastHandler = Thread.getDefaultUncaughtExceptionHandler();
                    if (lastHandler != null)
                    {
                        Log.d("CustomExceptionHandler", "current handler class=" + lastHandler.getClass().getName()); //$NON-NLS-1$
                    }
                    // Skipped when a CrashHandler is already the default, so a repeated init does
                    // not wrap one CrashHandler in another.
                    if (!(lastHandler instanceof CrashHandler))
                    {
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(lastHandler));
                    }
                }
            }.start();
        }
        else
        {
            bResult = false;
        }

        return bResult;
    }

    /**
     * remove stacktrace files whose first 8 characters differ from the current date string
     */
    private static void deleteStaleReports()
    {
        // Report names begin with this same formatted time, and only their first 8 characters are
        // compared. For example, if the current string starts "ABCDEFGH", then
        // "ABCDEFGHx.stacktrace.txt" stays and "ABCDEFGZx.stacktrace.txt" is deleted. Names of 8
        // characters or fewer are kept.
        String nowDateString = PriceFormatter.getInstance().formatDateTime(AppConfig.getInstance().getLastRequestTime());
        File[] stackTraceFileList = new File(ReportInfo.reportDir).listFiles();
        for (File file : stackTraceFileList)
        {
            if (file.getName().length() > 8 && nowDateString.length() > 8)
            {
                if (!file.getName().substring(0, 8).equals(nowDateString.substring(0, 8)))
                {
                    File stackTraceFile = new File(file.getAbsolutePath());
                    stackTraceFile.delete();
                }
            }
        }
    }

    /**
     * Returns the names of ".stacktrace.txt" files in the report directory. File.list gives null
     * when the path is not a readable directory, and a null result is not cached, so the next call
     * tries again.
     */
    private static String[] listReportFiles()
    {
        if (cachedReportNames != null)
        {
            return cachedReportNames;
        }

        // get the directory where the stacktrace reports are saved
        File dir = new File(ReportInfo.reportDir + "/");
        dir.mkdir(); //mkdir

        // only list files with ".stacktrace.txt" extension as we save the file as
        // a special stacktrace report file
        cachedReportNames = dir.list(new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return name.endsWith(".stacktrace.txt");
            }
        });

        return cachedReportNames;
    }

    //上傳stack trace
    public static void uploadStackTraces()
    {
        // An exception from reading a file or from the network ends the whole loop. The finally
        // block still deletes every listed file, so a report is removed whether or not it was
        // sent.
        try
        {
            //check if app has current stack trace
            int i = 0;
            String[] stackTraceFileList = listReportFiles();

            if (stackTraceFileList != null && stackTraceFileList.length > 0)
            {
                for (i = 0; i < stackTraceFileList.length; i++)
                {
                    String stackTrace = "";
                    String line = "";
                    String fullPath = ReportInfo.reportDir + "/" + stackTraceFileList[i];

                    //strip off first substring delimited with "-"
                    String[] namePart = stackTraceFileList[i].split("-");
                    StringBuilder contents = new StringBuilder();
                    BufferedReader input = new BufferedReader(new FileReader(fullPath));
                    String errorTypeStr = null;
                    String phoneinfoStr = null;
                    // Lines are split by position: the first goes to errorTypeStr and the second
                    // to phoneinfoStr, which are the "version:" and "model:" headers in files
                    // written here. The remaining lines are rejoined with the platform separator.
                    // A file with fewer lines leaves these values null or empty.
                    while ((line = input.readLine()) != null)
                    {
                        if (errorTypeStr == null)
                        {
                            errorTypeStr = line;
                        }
                        else if (phoneinfoStr == null)
                        {
                            phoneinfoStr = line;
                        }
                        else
                        {
                            contents.append(line);
                            contents.append(System.getProperty("line.separator"));
                        }
                    }
                    input.close();
                    stackTrace = contents.toString();

                    DefaultHttpClient httpClient = new DefaultHttpClient();

                    // In a POST request, we don't pass the values in the URL.
                    //Therefore we use only the web page URL as the parameter of the HttpPost argument
                    HttpPost httpPost = new HttpPost(ReportInfo.uploadUrl);
                    // remove stacktrace files whose date prefix differs from the current one
                    deleteStaleReports();

                    // Because we use UrlEncodedFormEntity to send the request, we need to pass the parameters
                    // in the BasicNameValuePair object of the NameValuePair type. A List of NameValuePairs is passed
                    //to the UrlEncodedFormEntity constructor;

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // The first header line is sent as "os" and the second as "pm". The "id" value
                    // is the same account key used in the directory suffix.
                    nameValuePairs.add(new BasicNameValuePair("id", AppConfig.getInstance().getAccountKey(2)));
                    nameValuePairs.add(new BasicNameValuePair("pn", ReportInfo.packageName));
                    nameValuePairs.add(new BasicNameValuePair("vc", String.valueOf(AppConfig.getInstance().getVersionCode())));
                    nameValuePairs.add(new BasicNameValuePair("vn", AppConfig.getInstance().getClientVersion()));
                    nameValuePairs.add(new BasicNameValuePair("pm", phoneinfoStr));
                    nameValuePairs.add(new BasicNameValuePair("os", errorTypeStr));
                    nameValuePairs.add(new BasicNameValuePair("st", URLEncoder.encode(stackTrace)));
                    nameValuePairs.add(new BasicNameValuePair("im", DeviceInfo.imei));
                    nameValuePairs.add(new BasicNameValuePair("pl", "Android"));
                    nameValuePairs.add(new BasicNameValuePair("dev", ReportInfo.deviceId));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    // Execute the HTTP Post Request
                    HttpResponse response = httpClient.execute(httpPost);
                    // Only status 200 counts as success, and either outcome is only logged.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                        Log.d("ExceptionHandler", "HttpPost方式請求成功，返回數據如下：");
                        Log.d("ExceptionHandler", result);
                    }
                    else
                    {
                        Log.d("ExceptionHandler", "HttpPost方式請求失敗");
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                //check if app has current stack trace
                int i = 0;
                // Uses the cached listing, so a file saved after that listing was taken is not
                // deleted here.
                String[] stackTraceFileList = listReportFiles();

                //delete current stack trace report
                for (i = 0; i < stackTraceFileList.length; i++)
                {
                    File file = new File(ReportInfo.reportDir + "/" + stackTraceFileList[i]);
                    file.delete();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
