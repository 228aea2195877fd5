/*
 * Static wrapper over IdentifyApp. init picks the device ABI whose native library folder the
 * installed APK contains, then passes it with the context and version to IdentifyApp.init. The
 * other methods forward to IdentifyApp. After init, getAppSignature and gatherAppSignature, the
 * static lastError takes IdentifyApp's error code, and getLastError returns that stored value.
 */
package mm.purchasesdk.fingerprint;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AppIdentifier {

	public static Boolean enabled = true;
	/**
	 * Holds the error code from the last init, getAppSignature or gatherAppSignature call that
	 * completed, and is 0 before any of them has run.
	 */
	private static int lastError = 0;
	
	public static void init(Context context, int version){
        try {
            // The primary and secondary ABI come from system properties read by reflection, and
            // either one may be null.
            String CPU_ABI   = getSystemProperty("ro.product.cpu.abi");    
            String CPU_ABI2  = getSystemProperty("ro.product.cpu.abi2"); 
            String abiType   = null;
            long   nTime     = System.currentTimeMillis();
            boolean findDir2 = false;
            // Without a primary ABI the APK is not scanned, and IdentifyApp receives a null
            // abiType.
            if(null != CPU_ABI) {
                // pick the ABI whose native library folder the APK contains
                String   filename   = ((ContextWrapper)context).getPackageCodePath();
                ZipFile  zipFile    = new ZipFile(filename);
                Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
                // The scan stops at the first entry under lib/<primary>/, so the primary ABI
                // always wins. An entry under lib/<secondary>/ only marks that ABI as a fallback.
                // For example, with primary armeabi-v7a and secondary armeabi, an APK that holds
                // only lib/armeabi/ gives armeabi.
                label:
                while (zipEntries.hasMoreElements()) {
                    ZipEntry entry = zipEntries.nextElement();
                    if (entry.getName().startsWith("lib/"+CPU_ABI+"/")){
                        abiType = CPU_ABI;
                        nTime=System.currentTimeMillis();
                        break label;
                    }
                    if (entry.getName().startsWith("lib/"+CPU_ABI2+"/")){
                        findDir2 = true;
                    }
                }
                zipFile.close();
                if (abiType == null && findDir2) {
                    abiType = CPU_ABI2;
                }
            }
            // IdentifyApp.init also runs when abiType is null. It is skipped only when reading the
            // APK throws an IOException, and in that case lastError keeps its earlier value.
            IdentifyApp.init(context,abiType,version);
            lastError = IdentifyApp.getLastError();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        
	}
	
	public static String getAppSignature(){
		String sign = IdentifyApp.getAppSignature();
		lastError = IdentifyApp.getLastError();
		return sign;		
	}
		
	public static void gatherAppSignature(String encode,String productName,String UUID){
		IdentifyApp.gatherAppSignature(encode,productName,UUID);
		lastError = IdentifyApp.getLastError();
	}

	/**
	 * Unlike the other wrappers, this one leaves lastError unchanged and turns a null result from
	 * IdentifyApp into an exception.
	 */
	public static byte[] decodeBase64(String src) throws Exception{
		byte[] result = IdentifyApp.base64decode(src);
		if(result==null)throw new Exception("base64 decrypt data failed!");
		return result;		
	}

	public static int getLastError(){
		return lastError;
	}

	/**
	 * Calls the SystemProperties.get(key, default) method, found by reflection, with a null
	 * default. Returns null if the class or method cannot be found or the call fails.
	 */
	private static String getSystemProperty(String key) {
        Method m =null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            m = c.getMethod("get", String.class, String.class);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null; 
        } catch (NoSuchMethodException e) {
            e.printStackTrace(); 
        return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace(); 
        return null;
        }
        String result = null;
        try {
            // The method is static, so invoke takes null as its target.
            result = (String) m.invoke(null, key, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace(); 
        } catch (IllegalAccessException e) {
            e.printStackTrace(); 
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

}
