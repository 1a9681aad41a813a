/*
 * Maps XML elements onto objects of a given class by reflection. Each start tag named tagName
 * creates a new instance through the no-argument constructor. Child tags whose names match
 * declared field names then have their text written into those fields. The matching end tag adds
 * the instance to the result list. parseXmlString encodes a string as UTF-8 bytes and hands it to
 * parseXml, and reflection or parse failures are rethrown as RuntimeException.
 */
package yt.co.app.payment;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlObjectParser {
    private static final String TAG = "XmlUtils";

    /**
     * 根据一个实体，得到实体对应的所有属性名称，返回ArrayList
     * 
     * @param cls 实体类的反射类
     * @return 属性名称集合
     */
    private static ArrayList<String> getFieldNames(Class<?> cls) {
        try {
            // Only fields declared on cls itself are listed, not inherited ones; a class with no
            // fields gives null rather than an empty list.
            Field[] fs = cls.getDeclaredFields();
            if (fs.length <= 0)
                return null;
            ArrayList<String> namelist = new ArrayList<String>();
            for (Field f : fs) {
                namelist.add(f.getName());
            }
            return namelist;
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * 解析xml的根方法，输入xml的输入流，返回一个List，list中存放需要解析的实体对象
     * 
     * @param clazz 实体类的反射
     * @param tagName 解析的标记
     * @return xml解析还是要有迭代，所以返回一个List，list中存放标记为实体名称的节点
     */
    public static <T> List<T> parseXml(InputStream xmlInputStream, Class<T> clazz, String tagName) {
        Log.v(TAG, "start parse xml");
        List<T> list = new ArrayList<T>();
        // 得到实体属性的集合
        ArrayList<String> addElements = getFieldNames(clazz);
        Log.v(TAG, "get add elements===>>>" + addElements);
        // A class with no declared fields returns null, while a document with no tagName elements
        // returns an empty list.
        if (addElements == null || addElements.size() == 0) {
            return null;
        }
        try {
            // 得到一个pull解析器
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xmlInputStream, "UTF-8");
            int event = parser.getEventType();
            T item = null;

            // 开始处理事件,直到到达结尾
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_TAG:
                    //如果当前是传入的tagName事件，初始化当前实体item
                    if (tagName.equals(parser.getName())) {
                        // The class needs an accessible no-argument constructor; otherwise the
                        // exception is caught below and rethrown.
                        item = clazz.newInstance();
                    }
                    //如果当前实体类中存在此属性名，则相应填充
                    if (item != null) {
                        // nextText reads the element's text and moves the parser to that element's
                        // END_TAG. Values are always Strings, so the target field must accept a
                        // String or setFieldValue throws.
                        if (addElements.contains(parser.getName())) {
                            setFieldValue(item, parser.getName(), parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG: // 如果是标记的结束，就需要加入到list里面了
                    // Setting item to null means child tags between two tagName elements are
                    // ignored until the next tagName start.
                    if (tagName.equals(parser.getName())) {
                        list.add(item);
                        item = null;
                    }
                    break;
                }
                // next() moves on from whichever event was handled, including the END_TAG that
                // nextText left the parser on.
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "parse xml exception" + e.getMessage());
            throw new RuntimeException("parse xml exception" + e.getMessage());
        }
        return list;
    }

    /**
     * 传入String的xml字符串进行解析
     */
    public static <T> List<T> parseXmlString(String xmlString, Class<T> clazz, String tagName) {
        InputStream xmlInputStream = toInputStream(xmlString);
        return parseXml(xmlInputStream, clazz, tagName);
    }

    /**
     * 在反射类中填充信息
     */
    public static void setFieldValue(Object obj, String attr, Object val) {
        try {
            // The field is looked up on the object's runtime class and made accessible so private
            // fields can be set. A missing field or a type mismatch ends in a RuntimeException
            // that carries no message or cause.
            Field xx = obj.getClass().getDeclaredField(attr);
            xx.setAccessible(true);
            xx.set(obj, val);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    private static InputStream toInputStream(String xmlString) {
        ByteArrayInputStream xmlInputStream = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run; if it did, null would be returned.
            xmlInputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlInputStream;

    }
}
