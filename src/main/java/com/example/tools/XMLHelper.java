/*
 * Fetches or reads XML with JDOM, using a shared entity resolver, and turns the parsed documents
 * into the info model objects. getDocument loads from a URL and getDocument1 loads a file read
 * through FileTool; both return null instead of throwing when parsing fails. getMapBarPosUrl
 * builds the coordinate conversion request, whose reply getMapBarPos turns into a MapBarPos.
 * getBusBigCity turns a transit route reply into a result tree. docTOStr turns a document back
 * into pretty-printed text.
 */
package com.example.tools;

import android.content.Context;

import com.example.info.PointInfo;
import com.example.info.Position;
import com.example.info.tubar.MapBarPos;
import com.example.info.tubar.bus;
import com.example.info.tubar.item;
import com.example.info.tubar.linedetail;
import com.example.info.tubar.mapinfo;
import com.example.info.tubar.parameters;
import com.example.info.tubar.point;
import com.example.info.tubar.result;
import com.example.info.tubar.vehicle;
import com.example.info.tubar.walk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLHelper
{
	//不加载外部实体
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver()
	{
		// Every external entity resolves to an empty stream, so the builder reads no outside
		// resource while parsing.
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
		{
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Returns null for a malformed URL, and also null when fetching or parsing fails, because doc
	 * is still null when those exceptions are caught.
	 */
	public static Document getDocument(String url)
	{
		URL U;
		try
		{
			U=new URL(url);
			SAXBuilder builder=new SAXBuilder();
			builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc=null;
			try
			{
				L.v("json", "1");				
				// The builder opens the connection and reads the whole response before returning.
				doc=builder.build(U);
				L.v("json", "2");
			}
			catch (JDOMException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			L.v("json", "3");
			return doc;
		}
		catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		}
		return null;
	}
	/**
	 * The whole file is read into a String first and then parsed from memory; any JDOM or IO
	 * failure leaves doc null.
	 */
	public static Document getDocument1(Context con,String fileName)
	{
			SAXBuilder builder=new SAXBuilder();
			builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc=null;
			try
			{
				L.v("json", "1");				
				Reader in=new StringReader(FileTool.read(con, fileName));
				doc=builder.build(in);
				L.v("json", "2");
				L.v("json", "in");
				// This is reached only after a successful parse; on an exception the reader is
				// left open.
				in.close();
			}
			catch (JDOMException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			L.v("json", "3");
			return doc;
	}
	
	//生成坐标转换请求地址，各点之间以;分隔
	public static String getMapBarPosUrl(ArrayList<Position> ps)
	{
		StringBuilder url=new StringBuilder("http://203.0.113.10:8885/decode/get84to02.jsp?latlon=");
		for (Position position : ps)
		{
			url.append(position.getPosStr());
			url.append(";");
		}
		return url.toString();
	}
	/**
	 * Appends one trailing ";" just as the list version does, so "a" becomes "...latlon=a;".
	 */
	public static String getMapBarPosUrl(String p)
	{
		String url="http://203.0.113.10:8885/decode/get84to02.jsp?latlon=" + p+";";
		return url;
	}
	
	/**
	 * The document is pretty-printed with UTF-8 declared as its encoding, then the buffered bytes
	 * are turned into a String.
	 */
	public static String docTOStr(Document doc)throws IOException
	{
		Format format=Format.getPrettyFormat();
		format.setEncoding("UTF-8");
		XMLOutputter xmlout=new XMLOutputter(format);
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		xmlout.output(doc, bo);
		return bo.toString();
	}

	/**
	 * Expects a root with an item child whose count attribute is at least the number of lonlat
	 * children, since get(i) is indexed up to count; a count of 0 gives empty lists.
	 */
	public static MapBarPos getMapBarPos(Document doc)
	{
		MapBarPos mbp=new MapBarPos();
		Element item=doc.getRootElement().getChild("item");
		mbp.setCount(Integer.parseInt(item.getAttributeValue("count")));
		List<Position> poss=new ArrayList<Position>();
		List<String> possStr=new ArrayList<String>();
		for (int i = 0; i < mbp.getCount(); i++)
		{
			Element po = (Element) item.getChildren("lonlat").get(i);
			String s = po.getText().trim();
			possStr.add(s);
			// Text such as "116.3,39.9" gives longitude "116.3" and latitude "39.9"; a value with
			// no comma makes ss[1] throw.
			String[] ss = s.split(",");
			Position p = new Position(ss[0], ss[1]);
			p.setId(Integer.parseInt(po.getAttributeValue("id")));
			poss.add(p);
		}
		mbp.setLonlat(poss);
		// Both lists are filled in the same loop, so index i in each refers to the same lonlat
		// element.
		mbp.setLonlatStrings(possStr);
		return mbp;
	}
	
	public static result getBusBigCity(Document doc)
	{
		L.v("json", "in");
		result r = new result();
		//分出root来
		Element root=doc.getRootElement();
		//获得result
		r.setCity(root.getAttributeValue("city"));
		r.setOrig(root.getAttributeValue("orig"));
		r.setDest(root.getAttributeValue("dest"));
		//获得parameters
		Element parameters = root.getChild("parameters");
		
		//获得bus
		if (parameters != null)
		{
			L.v("json", parameters.getChildText("city"));
			Element bus = root.getChild("bus");
			//获得mapinfo
			Element mapinfo=root.getChild("mapinfo");
			//获得parameters
			parameters p1 = new parameters();
			r.setParameters(p1);
			r.getParameters().setCity(parameters.getChildText("city"));
			r.getParameters().setOrig(parameters.getChildText("orig"));
			r.getParameters().setDest(parameters.getChildText("dest"));
			r.getParameters().setAll(parameters.getChildText("all"));
			r.getParameters().setCustomer(parameters.getChildText("customer"));
			r.getParameters().setEncode(parameters.getChildText("encode"));
			r.getParameters().setSort(parameters.getChildText("sort"));
			//获得bus部分
			bus bus1 = new bus();
			r.setBus(bus1);
			r.getBus().setCount(bus.getAttributeValue("count"));
			r.getBus().setTime(bus.getAttributeValue("time"));
			//获得各个item
			List<item> i = new ArrayList<item>();
			for (int j = 0; j < bus.getChildren("item").size(); j++)
			{
				Element item = (Element) bus.getChildren("item").get(j);
				item i1 = new item();
				i1.setId(item.getAttributeValue("id"));
				i1.setBusrate(item.getChildText("busrate"));
				i1.setTime(item.getChildText("time"));
				i1.setDistance(item.getChildText("distance"));
				i1.setTexiCost(item.getChildText("texiCost"));							
				i1.setDetail(item.getChildText("detail"));
				String l = item.getChildText("line");
				i1.setLine(l);
				//获得station
				
				String l1 = item.getChildText("station").trim();
				// Worked example: ("A","B"):("C") loses its brackets, splits on ":" into "A","B"
				// and "C", and becomes the groups [A, B] and [C] once quotes are stripped.
				l1 = l1.replace("(", "");
				l1 = l1.replace(")", "");
				
				String[] l2 = l1.split(":");
				ArrayList<String[]> s = new ArrayList<String[]>();
				for (int j2 = 0; j2 < l2.length; j2++)
				{

					// Splitting on the quote-comma-quote sequence keeps commas inside a station
					// name, and each piece is then trimmed and its remaining quotes removed.
					String[] l3 = l2[j2].split("\",\"");
					s.add(l3);
					for (int k = 0; k < s.get(j2).length; k++)
					{
						s.get(j2)[k] = s.get(j2)[k].trim();
						s.get(j2)[k] = s.get(j2)[k].replace("\"", "");
					}
				}
				i1.setStation(s);
				//获得walkroutes
				List<walk> w = new ArrayList<walk>();
				for (int j1 = 0; j1 < item.getChild("walkroutes").getChildren("walk").size(); j1++)
				{
					Element w1 = (Element) item.getChild("walkroutes").getChildren("walk").get(j1);
					walk w2 = new walk();
					w2.setId(w1.getAttributeValue("id"));
					w2.setTime(w1.getAttributeValue("time"));
					w2.setDistance(w1.getAttributeValue("distance"));
					w2.setDesc(w1.getAttributeValue("desc"));
					w2.setDirection(w1.getAttributeValue("direction"));
					ArrayList<Position> ps = new ArrayList<Position>();
					// Text such as "1,2;3,4;" yields two points, because String.split drops the
					// trailing empty piece; a pair with no comma throws.
					String scon[] = w1.getText().split(";");
					Position con;
					for (String string : scon)
					{
						con = new Position(string.split(",")[0], string.split(",")[1]);
						ps.add(con);
					}
					w2.setCon(ps);
					w.add(w2);
				}
				// The cast succeeds because w was created as an ArrayList.
				i1.setWalkroutes((ArrayList<walk>) w);
				//获得routelatlons
				List<vehicle> v = new ArrayList<vehicle>();
				for (int j1 = 0; j1 < item.getChild("routelatlons").getChildren("vehicle").size(); j1++)
				{
					Element v1 = (Element) item.getChild("routelatlons").getChildren("vehicle").get(j1);
					vehicle v2 = new vehicle();
					v2.setId(v1.getAttributeValue("id"));
					v2.setTime(v1.getAttributeValue("time"));
					v2.setWaittime(v1.getAttributeValue("waittime"));
					ArrayList<Position> ps=new ArrayList<Position>();  
					// Vehicle paths use the same "lon,lat;" layout as walk paths.
					String scon[] = v1.getText().split(";");
					Position con;
					for (String string : scon)
					{
						con = new Position(string.split(",")[0], string.split(",")[1]);
						ps.add(con);
					}
					v2.setCon(ps);
					v.add(v2);
				}
				i1.setRoutelatlons((ArrayList<vehicle>) v);
				//获得pois
				List<point> p = new ArrayList<point>();
				for (int j1 = 0; j1 < item.getChild("pois").getChildren("point").size(); j1++)
				{
					Element pointElement = (Element) item.getChild("pois").getChildren("point").get(j1);
					point p2 = new point();
					p2.setId(pointElement.getAttributeValue("id"));
					p2.setName(pointElement.getAttributeValue("name"));
					ArrayList<PointInfo> ps = new ArrayList<PointInfo>();
					String con[] = pointElement.getText().split(";");
					PointInfo c;
					for (String string : con)
					{
						// Each coordinate of a point is stored with that point's name and an empty
						// fourth argument.
						c = new PointInfo(string.split(",")[0], string.split(",")[1], p2.getName(), "");
						ps.add(c);
					}
					p2.setCon(ps);
					p.add(p2);
				}
				i1.setPois((ArrayList<point>) p);
				//获得linedetails
				List<linedetail> l4 = new ArrayList<linedetail>();
				for (int j1 = 0; j1 < item.getChild("linedetails").getChildren("linedetail").size(); j1++)
				{
					// Only the id, shortname and type attributes are kept; the element text is not
					// read.
					Element l3 = (Element) item.getChild("linedetails").getChildren("linedetail").get(j1);
					linedetail l5 = new linedetail();
					l5.setId(l3.getAttributeValue("id"));
					l5.setShortname(l3.getAttributeValue("shortname"));
					l5.setType(l3.getAttributeValue("type"));
					l4.add(l5);
				}
				i1.setLinedetails((ArrayList<linedetail>) l4);

				i.add(i1);
			}
			// Items keep the order of the item elements under bus.
			r.getBus().setItems((ArrayList<item>) i);
			//获得mapinfo
			mapinfo mi=new mapinfo();
			r.setMapinfo(mi);
			// Center and scale are copied as text, with no parsing.
			r.getMapinfo().setCenter(mapinfo.getChildText("center"));
			r.getMapinfo().setScale(mapinfo.getChildText("scale"));
			L.v("json", "out");
			return r;
		}
		return null;
	}
}
