package com.me.edr.onprem.service;

import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.edr.core.util.EDRLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;

public class EDRStartUpConfGenerator {
    private static final String FS = File.separator;
    public static final String NGINX_EDR_PROXY_CONF_FILE = FS + "conf" + FS + "edr-nginx-proxy.conf";
    public static final String NGINX_EDR_PROXY_CONF_TEMPLATE_FILE = FS + "conf" + FS + "edr-nginx-proxy.conf.template";
    private static EDRStartUpConfGenerator edrStartUpConfGenerator = null;

    public static EDRStartUpConfGenerator getInstance() {
        // Lazy singleton without synchronization; concurrent first calls may create separate
        // instances.
        edrStartUpConfGenerator = (edrStartUpConfGenerator != null ? edrStartUpConfGenerator : new EDRStartUpConfGenerator());
        return edrStartUpConfGenerator;
    }

    public void generateNginxEDRProxy() {
        try {
            // Read webserver related properties
            Properties wsProps = WebServerUtil.getWebServerSettings();
            String serverHome = System.getProperty("server.home");
            // Normalises Windows separators so the path can be joined with the forward-slash paths
            // used below.
            serverHome = serverHome.replace("\\", "/");
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "Server Home from generatenginxConfFiles {0}", serverHome);

            // Check for basic auth and update the corresponding config values
            WebServerUtil.setBasicAuth(wsProps);
            
            //Check for gzip compression and update corresponding config values
            WebServerUtil.includeGzipCompressionFiles(wsProps);
            // Stores the normalised server home so a %server.home% placeholder in the template
            // resolves to the forward-slash path.
            wsProps.setProperty("server.home", serverHome);
            // Do replacement in nginx template files
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "Server Home from wsProps ", serverHome);
            
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "Going to update nginx conf files with the following web setting properties ", wsProps);
            // Both nginx and nginxCustom are processed; a directory without its template is
            // skipped silently.
            String webservers[] = {"nginx","nginxCustom"};
            for(String webserver : webservers){
                // These built names are only used to choose the directory and for logging; the
                // actual paths are rebuilt inside findAndReplaceStrings.
                String nginxConfFileName = serverHome + FS + webserver + NGINX_EDR_PROXY_CONF_FILE;
                String nginxConfTemplateFileName = serverHome + FS + webserver + NGINX_EDR_PROXY_CONF_TEMPLATE_FILE;
                
                if(webserver.equals("nginx")){
                    if(new File(serverHome+"/nginx/conf/edr-nginx-proxy.conf.template").exists()){
                        findAndReplaceStrings(nginxConfTemplateFileName, nginxConfFileName, wsProps, "%", true);    
                    }
                }
                else{
                    if(new File(serverHome+"/nginxCustom/conf/edr-nginx-proxy.conf.template").exists()){
                        findAndReplaceStrings(nginxConfTemplateFileName, nginxConfFileName, wsProps, "%", true);    
                    }
                }
            }
        } catch (Exception ex) {
            EDRLogger.COMMON_LOGGER.log(Level.WARNING, "Caught exception in generateNginxConfFiles()", ex);
        }
    }

    /**
     * Function to replace the content of a file given Property key value - pairs
     *
     * (Note: the keys to search in the file will be present in the table as key
     *  The search keys should be present in file as keyPrefixSuffix + key + keyPrefixSuffix
     *  After replacement the referred keys in file with their corresponding value
     * will be removed/replaced)
     *
     * @param sourceFileName String Absolute path of the source file
     * @param destFileName String Absolute path denoting the modified file
     * @param findReplPair Properties Class object containing the pair of String to search and String to be replaced
     * @param keyPrefixSuffix String prefix + suffix to identify the word to be seached in file
     * @param isQuoteReplacement boolean Flag to indicate whether the search string is replaced literally instead of as a regex
     * @throws Exception
     */
    private void findAndReplaceStrings(String sourceFileName, String destFileName, Properties findReplPair, String keyPrefixSuffix, boolean isQuoteReplacement) throws Exception {
        FileReader freader = null;
        FileWriter fwriter = null;
        try {
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "Invoked  findAndReplaceStringInFile with source fileName: {0}  dest fileName: {1} input strings: {2}", new Object[]{sourceFileName, destFileName, findReplPair});
            String serverHome = System.getProperty("server.home");
            serverHome = serverHome.replace("\\", "/");
            File sourceFile = null;
            // The source is chosen by whether the name contains nginxCustom, not by the passed
            // path itself.
            if(sourceFileName.contains("nginxCustom")){
              sourceFile = new File(serverHome + "/nginxCustom/conf/edr-nginx-proxy.conf.template");  
            }
            else{
              sourceFile = new File(serverHome+"/nginx/conf/edr-nginx-proxy.conf.template");  
            }
            boolean replace = false;
            if (sourceFile.exists() == false) {
                EDRLogger.COMMON_LOGGER.log(Level.WARNING, "Source File does not exist. ", sourceFileName);
                throw new FileNotFoundException("File does not exist: " + sourceFileName);
            }
            if(sourceFileName.contains("nginxCustom")){
              freader = new FileReader(serverHome+"/nginxCustom/conf/edr-nginx-proxy.conf.template");  
            }
            else{
              freader = new FileReader(serverHome+"/nginx/conf/edr-nginx-proxy.conf.template");    
            }
            
            int read = 0;
            char[] chBuf = new char[500];
            StringBuilder strBuilder = new StringBuilder();
            // Reads the whole template into memory in 500-char chunks; read returns -1 at end of
            // file.
            while ((read = freader.read(chBuf)) > -1) {
                strBuilder.append(chBuf, 0, read);
            }
                
            // Closed here and again in finally; a second close of a FileReader has no effect.
            freader.close();
            String finalStr = strBuilder.toString();
            Enumeration prkeys = findReplPair.propertyNames();
            while (prkeys.hasMoreElements()) {
                String findStr = (String) prkeys.nextElement(); // findStr = searchstring-to-replace
                String replaceStr = findReplPair.getProperty(findStr); // replaceStr = replacement-string
                // Each property key is matched wrapped in the marker, e.g. key server.home with
                // "%" becomes %server.home%.
                findStr = keyPrefixSuffix + findStr + keyPrefixSuffix;

                if (finalStr.contains(findStr)) {
                    if (isQuoteReplacement) {
                        // Literal replacement of every occurrence, so characters in the value like
                        // $ or \ are not treated specially.
                        finalStr = finalStr.replace(findStr, replaceStr);
                    } else {
                        // The key and value are used as a regex and replacement pattern here.
                        finalStr = finalStr.replaceAll(findStr, replaceStr);
                    }
                    replace = true;
                    EDRLogger.COMMON_LOGGER.log(Level.INFO, "Invoked  findAndReplaceStrings findStr: {0} replaceStr: {1}", new Object[]{findStr, replaceStr});
                }
            }

            // The output file is written only if at least one placeholder was replaced; otherwise
            // any existing conf is left untouched.
            if (replace) {
                if(destFileName.contains("nginxCustom")){
                  // Opened without append, so the conf is overwritten with the fully substituted
                  // template.
                  fwriter = new FileWriter(serverHome+"/nginxCustom/conf/edr-nginx-proxy.conf", false);  
                }
                else{
                  fwriter = new FileWriter(serverHome+"/nginx/conf/edr-nginx-proxy.conf", false);  
                }
                
                fwriter.write(finalStr, 0, finalStr.length());
            }
        } catch (Exception ex) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Caught exception in findAndReplaceStrings() source fileName: {0} dest fileName: {1} input strings: {2} exception: {3}", new Object[]{sourceFileName, destFileName, findReplPair, ex});
            // Logged and rethrown so the caller's handler also sees it; in generateNginxEDRProxy
            // it ends the loop.
            throw ex;
        } finally {
            if (freader != null) {
                freader.close();
            }
            if (fwriter != null) {
                fwriter.close();
            }
        }
    }
}
