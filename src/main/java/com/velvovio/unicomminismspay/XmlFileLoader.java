/*
 * Reads assets/china_unicom.xml and returns a map for one purchase: the game-level fields, the
 * good whose goodinputid matches the request, and the channel whose inputchannel matches. Every
 * returned map carries a result key. It is SUCCESS with all nine fields, ERROR_15 when no good or
 * channel matched, or ERROR_2 with its msg when the file cannot be opened or parsed or a required
 * node is missing.
 */
package com.velvovio.unicomminismspay;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * @ClassName: XmlFileLoader 
 * @Description: 读取配置文件，并放入相关的渠道和商品信息
 * 
 */
public class XmlFileLoader {
	
	/**
	 * 
	 * @Title: loadGoodsXml
	 * @Description: 读取xml配置文件
	 * 
	 * @param goodInputId     商品id
	 * @param inputChannel    渠道id
	 * 
	 */
	protected static Map loadGoodsXml(Context context,String goodInputId,String inputChannel){
		Map returnMap = new HashMap();
		// Empty strings mark fields not yet found, and the check before success relies on that.
		String gameKey = "";
		String gameCode = "";
		String gameName = "";
		String company = "";
		String servicePhone = "";
		String goodSubId = "";
		String goodName = "";
		String goodMoney = "";
		String channelId = "";
		
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
		DocumentBuilder builder;  
		Document document = null;
		InputStream xmlStream = null;
		try {
			builder = factory.newDocumentBuilder();
			AssetManager assetManager = context.getResources().getAssets();//获取assets资源管理器
			xmlStream = assetManager.open("china_unicom.xml");//通过管理器打开文件并读取
			document = builder.parse(xmlStream);//解析文档
			
			// item(0) returns null when a tag is absent, so a missing gamekey, gamecode, gamename,
			// company or servicephone throws NullPointerException and ends as ERROR_2.
			Element rootElement = document.getDocumentElement();
			//根据标签名获得一个Element类型的节点对象的集合
			
			//获得gamekey节点，并获取其文本值
			gameKey = rootElement.getElementsByTagName("gamekey").item(0).getTextContent();
		
			//获得gamecode节点，并获取其文本值
			gameCode = rootElement.getElementsByTagName("gamecode").item(0).getTextContent();
			
			//获得gamename节点，并获取其文本值
			gameName = rootElement.getElementsByTagName("gamename").item(0).getTextContent();
			
			//获得company节点，并获取其文本值
			company = rootElement.getElementsByTagName("company").item(0).getTextContent();
			
			//获得servicephone节点，并获取其文本值
			servicePhone = rootElement.getElementsByTagName("servicephone").item(0).getTextContent();
			
			//获得good节点，并遍历
			NodeList childNodes1 = rootElement.getElementsByTagName("good");
			int length1 = childNodes1.getLength();
			// getElementsByTagName searches all descendants in document order, so the first good
			// whose goodinputid text equals the request wins; a good without goodinputid met
			// before that throws NullPointerException.
			for(int i = 0;i < length1;i++)
			{
			    Element item = (Element) childNodes1.item(i);
				NodeList inputId = item.getElementsByTagName("goodinputid");//goodinputid节点
				String textContent = inputId.item(0).getTextContent();//文本值
				//如果商品对应的id一致
				if(textContent.equals(goodInputId))
				{
					//获得对应的goodsubid节点
					NodeList subId = item.getElementsByTagName("goodsubid");
					// Only the matched good's subid, name and money are kept; an empty node leaves
					// its field empty, so it still fails the check below.
					goodSubId = subId.item(0).getTextContent();
					
					//获得对应的goodname节点
					NodeList gName = item.getElementsByTagName("goodname");
					goodName = gName.item(0).getTextContent();
					
					//获得对应的goodmoney节点
					NodeList gMoney = item.getElementsByTagName("goodmoney");
					goodMoney = gMoney.item(0).getTextContent();
					// Stopping at the first match means later goods with the same id are ignored.
					break;
				}
			}
			
			//获得channel节点，并遍历
			NodeList childNodes = rootElement.getElementsByTagName("channel");
			int length = childNodes.getLength();
			// Same first-match search for the channel, e.g. inputchannel "A" found in the second
			// channel element yields that element's channelid.
			for(int i = 0;i < length;i++)
			{
			    Element item = (Element) childNodes.item(i);
				NodeList inputChannelId = item.getElementsByTagName("inputchannel");//inputchannel节点
				String textContent = inputChannelId.item(0).getTextContent();//文本值
				//如果渠道值对应
				if(textContent.equals(inputChannel))
				{
					NodeList chennelId = item.getElementsByTagName("channelid");
					channelId = chennelId.item(0).getTextContent();
					break;
				}
			}
			// Only the good and channel lookups decide ERROR_15, e.g. an unknown goodinputid
			// leaves goodMoney empty and returns 115; the game-level fields are not checked here.
			if(goodMoney.equals("")||goodName.equals("")||goodSubId.equals("")||channelId.equals(""))
			{
				// Stored as an Integer, which UnicomPayment reads back through String.valueOf and
				// Integer.valueOf.
				returnMap.put("result", UnicomVariables.ERROR_15);
				returnMap.put("msg", UnicomVariables.ENTER_PARAMETER_OR_XML_READ_ERROR_15);
				return returnMap;
			}
			
			returnMap.put("gamekey", gameKey);
			returnMap.put("gamecode", gameCode);
			returnMap.put("gamename", gameName);
			returnMap.put("company", company);
			returnMap.put("servicephone", servicePhone);
			returnMap.put("goodsubid", goodSubId);
			returnMap.put("goodname", goodName);
			returnMap.put("goodmoney", goodMoney);
			returnMap.put("channelid", channelId);
			returnMap.put("result", UnicomVariables.SUCCESS);//正常返回
			return returnMap;
		}catch (IOException e) {
			e.printStackTrace();
			// The map is returned here, but finally still runs first and adds ERROR_2 to this same
			// object.
			return returnMap;
		} catch (SAXException e) {
			e.printStackTrace();
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			// Covers absent nodes, since item(0) returns null and getTextContent is then called on
			// it.
			e.printStackTrace();
		}finally{
			// A null result means no branch above set one, so parse, configuration, missing-node
			// and I/O failures all become ERROR_2, while SUCCESS and ERROR_15 returns keep theirs.
			if(returnMap.get("result")==null){
				returnMap.put("result", UnicomVariables.ERROR_2);
				returnMap.put("msg",UnicomVariables.XML_LOAD_ERROR_2);
			}
			// Closed in finally, so the asset stream is released on success and failure returns
			// alike.
			if(xmlStream != null){//关流
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after the SAX, parser-configuration and NullPointerException branches, with
		// ERROR_2 already set by finally.
		return returnMap;

	}
}
