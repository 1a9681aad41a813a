/*
 * Offers AES encryption and decryption of text, carrying ciphertext as Base64. The CBC pair uses
 * the fixed KEY as both key and IV. The ECB methods use either KEY or a 16-character key passed by
 * the caller. encryptUrlSafe wraps encryptCbc by stripping line breaks and a trailing "==". The
 * decrypt methods turn every failure into null, while encryptCbc and encryptEcb let exceptions
 * reach the caller.
 */
package lib.ut.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密和解密工具。
 */
public class AesCrypto {
    /**
     * Sixteen single-byte characters give a 16-byte key, which selects AES-128 and exactly fills
     * the 16-byte block that the CBC IV requires.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    /**
     * AES/CBC 解密，IV 与密钥相同。
     * @param decryptStr  Base64 编码的密文.
     * @return String  解密结果，出错返回 null.
     */
    public static String decryptCbc(String decryptStr) {
        try {
            byte[] raw = KEY.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");

            byte[] iv = KEY.getBytes();
            
            IvParameterSpec ivParams = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParams);

            // Any failure here, such as malformed Base64 or a padding mismatch caused by a wrong
            // key, is caught below and becomes null.
            byte[] decrypted = cipher.doFinal(Base64.decode(decryptStr, Base64.DEFAULT));
            return new String(decrypted, "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     *  加密
     * @param text  待加密的明文
     * @param key   只检查是否为16位，加密用的是固定的密钥
     */
    public static String encryptCbc(String text, String key) throws Exception {
        // A null key, or one whose length is not 16, returns null before any cipher work; the
        // message goes to standard output without a newline.
        if (key == null) {
            System.out.print("Key为空null");
            return null;
        }
         // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = KEY.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");

        byte[] iv = KEY.getBytes();

        IvParameterSpec ivParams = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);

        // getBytes uses the platform charset. PKCS5 pads to whole 16-byte blocks, so "123456" (6
        // bytes) becomes 16 bytes of ciphertext and 24 Base64 characters ending in "==", followed
        // by the line terminator that Base64.DEFAULT appends.
        byte[] encrypted = cipher.doFinal(text.getBytes());
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
    }

    /**
     * 用给定的密钥做 AES/ECB 解密。
     * @param decryptStr      密文
     * @return                结果。
     * @throws Exception
     */
    public static String decryptWithKey(String decryptStr, String key) throws Exception {
        try {
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
             // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            // length() counts chars, so a 16-character key with non-ASCII characters encodes to
            // more than 16 bytes; an unsupported size makes init throw, and the catch turns that
            // into null.
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            // ECB takes no IV, so init needs only the key.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted;
            decrypted = cipher.doFinal(Base64.decode(decryptStr, Base64.DEFAULT));
            return new String(decrypted, "utf-8");
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * Encrypts with the fixed KEY in ECB mode; unlike decryptEcb it has no catch, so any failure
     * propagates to the caller.
     */
    public static String encryptEcb(String decryptStr) throws Exception {

        byte[] raw = KEY.getBytes("utf-8");
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        byte[] encrypted = cipher.doFinal(decryptStr.getBytes("utf-8"));
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);

    }



    /**
     * 用固定的密钥做 AES/ECB 解密。
     * @param decryptStr      密文
     * @return                结果。
     * @throws Exception
     */
    public static String decryptEcb(String decryptStr) throws Exception {
        try {
            byte[] raw = KEY.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted;
            decrypted = cipher.doFinal(Base64.decode(decryptStr, Base64.DEFAULT));

           return new String(decrypted, "utf-8");

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * 加密后去掉换行符和结尾的 ==
     * @param text 明文
     * @return     加密结果
     * @throws Exception
     */
    public static String encryptUrlSafe(String text, String key) throws Exception {
        String encryptedStr = AesCrypto.encryptCbc(text, key);
        // encryptCbc returns null for a bad key, and isBlank treats null as blank, so that null is
        // passed through unchanged.
        if (!FormatUtils.isBlank(encryptedStr)) {

            //先删除可能的\r \r\n.
            encryptedStr = encryptedStr.replaceAll("\r\n","");
            encryptedStr = encryptedStr.replaceAll("\r","");
            encryptedStr = encryptedStr.replaceAll("\n","");

            // Only a double "=" is removed: a 16-byte ciphertext gives 24 characters ending in
            // "==", while 32 bytes give 44 characters ending in a single "=", which stays.
            if (encryptedStr.endsWith("==")) {
                encryptedStr = encryptedStr.substring(0, encryptedStr.length() - 2);
            }
        }
        return encryptedStr;
    }




    /**
     * 加密和解密的示例
     */
    public static void runDemo(String[] args) throws Exception {
        // Round-trips a sample through encryptUrlSafe and decryptCbc, printing each stage to
        // standard output.
        String text = "123456";
        System.out.println(text);
        String test=AesCrypto.encryptUrlSafe(text, KEY);
        System.out.println("加密后的字串是：" + test);
        String DeString = AesCrypto.decryptCbc(test);
        System.out.println("解密后的字串是：" + DeString);


    }

}
