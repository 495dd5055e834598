package com.pelnoria.union.android.util;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Android XML工具类
 */
public class JJXmlDom {

	/**
	 * Throws on malformed XML; all later lookups start from the document element.
	 */
	public JJXmlDom(String xmlStr) throws Exception {
		Document doc = parseStr(xmlStr);
		root = doc.getDocumentElement();
	}

	private Element root = null;

	/**
	 * 将XML文档分析成Document对象
	 * @param xmlStr XML文档
	 * <br>例子打印元素名包含在节点中的内容，[fhm,item@name@sex_id,id@21,surname,@china]：
	 * item是第一个元素节点标签名，后面的字段都是@开始的结点内容，如果有叠层就用@分隔。平级同名就没方法了，如果有需要你自己去扩展<br>
	 * <xmp>
	 * <?xml version="1.0" encoding="utf-8" ?>
	 * <fhm>
	 * <item name="sex_id" value="0">
	 * <item name="min_time" value="0">女生</item>
	 * </item>
	 * <item name="sex_id" value="1">
	 * <item name="group_id" value="1108">情人</item>
	 * <item name="group_id" value="1109">相知</item>
	 * <item name="group_id" value="1110">真爱</item>
	 * </item>
	 * <item name="tt@1@2@3" id="21" version="1.04" >
	 * <surname sex="man">radish</surname>
	 * <surname city="cd">petty</surname>
	 * </item>
	 * <item name="min_time">
	 * <item name="3">一天</item>
	 * <item name="30">一个月</item>
	 * <item name="360" surname="china">一年</item>
	 * </item>
	 * </fhm>
	 * </xmp>
	 */
	private  Document parseStr(String xmlStr) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体，不支持这些特性的解析器保持原样
		try {
			// A parser that rejects these features throws ParserConfigurationException, which is
			// ignored so parsing still proceeds with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(new InputSource(new StringReader(xmlStr)));
	}

	/**
	 * xml自动切割class.getdata1[名称,索引(从0起)，不写为第一个],data3[标签名，属性名，属性内容]
	 * @params  elementStr 底格式如:<br>
	 *  【fhm,item,3,title@abc】或【fhm,item@name@bbb,data】<br>
	 *  elementStr是个String[][]二维数组例如："fhm","item","title"或"fhm",{"item","3"},{"item","name","abc"}<br>
	 */
	private Element getElement(String[][] elementStr) throws Exception{
		Element element = root;
		// A null or empty path returns the root itself.
		if(root==null || elementStr==null || elementStr.length <= 0){
			return element;
		}
		for(int i=0;i<elementStr.length;i++){
			// Each row is one step: {tag, attribute, value} must match exactly once, {tag, index}
			// picks by zero-based index, {tag} picks the first.
			if(elementStr[i].length == 3){
				element =  getChildElement(element, elementStr[i][0], elementStr[i][1], elementStr[i][2]);
			}else if(elementStr[i].length == 2){
				// A non-numeric index throws NumberFormatException.
				element =  getChildElement(element, elementStr[i][0], Integer.valueOf(elementStr[i][1]));
			}else if(elementStr[i].length == 1){
				element = getChildElement(element, elementStr[i][0], 0);
			}else{
				throw new Exception("传入的索引数据异常");
			}
		}
		return element;
	}

	/**
	 * 获取子元素(通过属性值),找不到子元素则会引发异常、找到多个符合条件的子元素也会引发异常
	 * @param parentElement 父元素
	 * @param childName 子元素标签名
	 * @param attributeName 子元素属性名
	 * @param attributeValue 子元素属性内容
	 * @return
	 * @throws Exception
	 */
	private Element getChildElement(Element parentElement,String childName,String attributeName, String attributeValue)throws Exception {
		Element curElement = null;
		// getElementsByTagName searches all descendants, not only direct children, so nested items
		// with the same attribute value count as duplicates.
		NodeList list = parentElement.getElementsByTagName(childName);
		String value = null;
		int count = 0;
		for (int i = 0; i < list.getLength(); i++) {
			Element child = (Element) list.item(i);
			// An absent attribute reads as "", so searching for value "" matches elements that
			// lack the attribute.
			value = child.getAttribute(attributeName);
			if (value.equals(attributeValue)) {
				count++;
				curElement = child;
			}
		}
		if(0 == count){
			throw new Exception("找不到个符合条件的子节点！");
		}else if(1 < count){
			throw new Exception("找到多个符合条件的子节点！");
		}
		return curElement;
	}

	/**
	 * 获取某个元素，如果只有一个此标签，则返回，如果有多个，则返回索引处的元素，如果没有，则抛出异常
	 * @param parentElement 父级节点
	 * @param childName 子节点名称
	 * @param itemIndex 子节点索引
	 * @return
	 * @throws Exception 
	 */
	private Element getChildElement(Element parentElement,String childName,int itemIndex) throws Exception{
		Element curElement = null;
		NodeList list = parentElement.getElementsByTagName(childName);
		// With exactly one match the index is ignored.
		if(1 == list.getLength()){
			curElement = (Element) list.item(0);
		}else if(1 < list.getLength()){
			// An index past the end yields null, and the next step or read then throws
			// NullPointerException.
			curElement = (Element) list.item(itemIndex);
		}else if(list.getLength() == 0){
			throw new Exception("找不到个符合条件的子节点" + childName);
		}else{
			Log.e("Exceptionkey", childName);
			throw new Exception("找到多个符合条件的子节点" + childName);
		}
		return curElement;
	}

	/**
	 * 获取某元素的属性内容
	 * @param element xml对象
	 * @param attributeName xml属性
	 * @return
	 */
	private String getAttribute(Element element,String attributeName){
		return element.getAttribute(attributeName);
	}

	/**
	 * 获得某个节点的值
	 * @param element
	 * @return
	 */
	private String getValue(Element element) {
		// An empty element has no first child and throws NullPointerException; if the first child
		// is an element, the value is null.
		return element.getFirstChild().getNodeValue();
	}


	/**
	 * 获取属性内容
	 * @param elementStr
	 * @param attributeName
	 * @return
	 * @throws Exception
	 */
	public String getAttribute(String[][] elementStr, String attributeName) throws Exception
	{
		Element element = getElement(elementStr);
		return getAttribute(element,attributeName);
	}

	/**
	 * 获取子元素个数
	 * @param elementStr 父元素
	 * @return 子元素数量
	 * @throws Exception
	 */
	public int getLength(String[][] elementStr, String nodeName) throws Exception
	{
		Element element = getElement(elementStr);
		// Counts matching descendants at every depth, not only direct children.
		return element.getElementsByTagName(nodeName).getLength();
	}


	/**
	 * 获取元素值
	 * @param elementStr
	 * @return
	 * @throws Exception
	 */
	public String getValue(String[][] elementStr) throws Exception{
		Element element =  getElement(elementStr);
		return element.getFirstChild().getNodeValue();
	}

}
