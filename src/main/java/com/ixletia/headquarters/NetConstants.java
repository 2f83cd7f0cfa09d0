/*
 * Holds the SQL text, HTTP endpoint templates and base address that the rest of the program fills
 * in and sends to a remote database gateway. Every SQL constant is a template with %s
 * placeholders, filled in left-to-right order. Templates that write '%s' inside quotes take raw
 * values; those with bare %s expect each argument to already be a complete SQL literal, quoted
 * string or number. Many reads are multi-statement batches, so a caller receives several result
 * sets in statement order. The server templates carry the filled SQL as the data parameter to
 * either a read endpoint or a write endpoint.
 */
package com.ixletia.headquarters;

public class NetConstants {

    /**
     * Placeholders are login code then password. There is no join condition, so each matching
     * operator row comes back once per sysparamset row, with all of that table's columns appended.
     * A null SFTY is treated as '0'.
     */
    public static final String ACCOUNT_LOGIN_SQL = "select a.yhbh,a.yhmc,a.dlbh,a.dlmm,a.by4,a.by5,a.by6,a.by7,a.by8,a.by9,a.by10,a.by22,a.by35,a.by36,a.by49,a.by80,a.by82,a.by85,a.by89,a.by99,a.by102,a.by103,a.by108,a.by109,a.by130,a.by131,a.by146,a.by187,a.by190,a.by191,a.by214,a.by233,a.by234,b.* from CZRYJBQK a,sysparamset b where a.DLBH='%s' and isnull(a.dlmm,'')='%s' and isnull(a.SFTY,'0')='0'  ";

    /**
     * Placeholders are login code then the value to match in BY298, the column
     * UPDATE_MOBILE_CODE_SQL writes. lastDT turns the stored BY299 seconds back into a
     * server-clock datetime by adding 8 * 3600 before counting from 1970. nowDT is returned
     * alongside so the caller can compare the two from the same clock.
     */
    public static final String MOBILE_LOGIN_SQL = "Select YHBH,SFTY,DLBH,YHMC,by4,by5,by6,by7,by8,by9,by10,by22,by35,by36,by49,by80,by82,by85,by89,by99,by102,by103,by108,by109,by130,by131,by146,by187,by190,by191,by214,by233,by234,getdate() as nowDT,DATEADD(S,Cast(BY299 as int) + 8 * 3600,'1970-01-01 00:00:00') as lastDT from CZRYJBQK where DLBH ='%s' and BY298 = '%s' ";
    /**
     * Both arguments go inside quotes, so pass raw text; the procedure's result shape is defined
     * on the server.
     */
    public static final String QUERY_DEPARTMENT_LIST_SQL = "exec prc_App_qryBM_001 '%s','%s'";
    /**
     * An HTTP GET template rather than SQL: the first placeholder is the mobile number and the
     * second is the code value to send.
     */
    public static final String SEND_MOBILE_CODE_SQL = "http://sms.example/php/api/code.php?mobile=%s&code=SMS_TEMPLATE_CODE&code1=%s&username=test";
    /**
     * Reads the database server's current time, so callers can use the server clock instead of the
     * device clock.
     */
    public static final String SETTING_SQL = "select getdate() as dateTime";
    /**
     * Placeholders are the code, then the login code. BY299 stores the epoch seconds of now plus
     * five minutes, minus 28800. Example: if getdate() is 10:00, the stored value equals the
     * seconds for 10:05 less 8 hours, and MOBILE_LOGIN_SQL adds the 28800 back, so lastDT reads
     * 10:05.
     */
    public static final String UPDATE_MOBILE_CODE_SQL = "update CZRYJBQK Set BY298 = '%s',BY299 = DATEDIFF(S,'1970-01-01 00:00:00',DATEADD(MI,5,getdate()))- 8*3600 where DLBH = '%s'";
    /**
     * Arguments are new password, login code, then old password; if the old password does not
     * match, the update touches zero rows.
     */
    public static final String UPDATE_PASSWORD_SQL = "update CZRYJBQK set dlmm='%s' where dlbh='%s' and dlmm='%s' ";
    /**
     * Arguments follow the SET list in order, and the last one is the xmbh key; each must already
     * be a SQL literal.
     */
    public static final String UPDATE_PRODUCT_SQL = "update jyxmsz set qnurl = %s,xmmc = %s,tm = %s,lbbm=%s,lbmc=%s,xmmcbm=%s,py=%s,dw=%s,by1=%s,by11=%s,xslbbm=%s,xslbmc=%s,by9=%s,by19=%s,by20=%s,sfxsxs=%s,zqxz=%s,ksrq=%s,jsrq=%s,zj=%s,nt=%s,sfqx=%s,collectcups=%s,by10=%s,sftc=%s,sfty=%s,by5=%s,by18=%s,xgsj=%s where xmbh=%s;";

    /**
     * The only field that is not final, so other code can reassign this base address at runtime.
     */
    public static String BASE_URL = "http:/saas.example:8899/";

    /**
     * Read requests go to opensql and writes to execsql; these two leave the query string for the
     * caller to append.
     */
    public static final String BASE_QUERY_URL = "http://%s:%s/RestDB/opensql?";
    public static final String BASE_UPDATE_URL = "http://%s:%s/RestDB/execsql?";
    /**
     * Placeholders are host, port, the filled SQL as data, then database name; this pair fixes
     * version=1.
     */
    public static final String DEFAULT_QUERY_SERVER_ADDRESS = "http://%s:%s/RestDB/opensql?data=%s&db_name=%s&version=1";
    public static final String DEFAULT_UPDATE_SERVER_ADDRESS = "http://%s:%s/RestDB/execsql?data=%s&db_name=%s&version=1";

    /**
     * Same layout as the defaults above, differing only in sending version=2.
     */
    public static final String ENCRYPTION_QUERY_SERVER_ADDRESS = "http://%s:%s/RestDB/opensql?data=%s&db_name=%s&version=2";
    public static final String ENCRYPTION_UPDATE_SERVER_ADDRESS = "http://%s:%s/RestDB/execsql?data=%s&db_name=%s&version=2";

    //    菜品设置首页
    public static final String LOAD_ALL_PRO_CATE_SQL = "SELECT * from DMJYXMSSLB order by XL;";
    /**
     * Loads every attribute row and, on the next line, every group row, with no filter or
     * ordering.
     */
    public static final String LOAD_ALL_PRO_ATTR_SQL = "select * from DPSXSZ;";
    public static final String LOAD_ALL_PRO_GROUP_SQL = "select * from DPZSZ;";
    /**
     * Two result sets: first the categories, then every product with its group text from DPZSZ as
     * proGroup. The isnull wrapper keeps categories whose lbbm is null, since a bare <> would drop
     * them.
     */
    public static final String LOAD_ALL_PRO_AND_CATE_SQL = "SELECT * from DMJYXMSSLB where isnull(lbbm,'')<>'WMPTL' and LBBM <>'rich' order by XL;Select A.*,B.NR as proGroup from JYXMSZ A Left Join DPZSZ B on A.BY1 = B.BM;";
    /**
     * Arguments follow the column list, with xmbh second and xl last.
     */
    public static final String INSERT_PRODUCT_SQL = "insert into jyxmsz(qnurl,xmbh,xmmc,tm,lbbm,lbmc,xmmcbm,py,dw,by1,by11,xslbbm,xslbmc,by9,by19,by20,sfxsxs,zqxz,ksrq,jsrq,zj,nt,sfqx,collectcups,by10,sftc,sfty,by5,by18,xgsj,xl) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String DELETE_PRO_STORE_SQL = "delete from jyxmmx where xmbh=%s and bmbh=%s;";

    /**
     * Returns a single count; a non-zero value means the category code is already taken.
     */
    public static final String CHECK_PRO_CATE_LBBM_EXIST_SQL = "select COUNT(1) from DMJYXMSSLB where lbbm = %s;";
    public static final String INSERT_PRO_CATE_SQL = "insert into DMJYXMSSLB(LBBM,LBMC,PY,FLBBM,XGSJ,SFXS,SFTY,XL,PPMC,LBLX,QNURL) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    /**
     * Self-join on DMJYXMSSLB to attach the parent category name as flbmc; an inner join, so a
     * category whose FLBBM matches no row returns nothing.
     */
    public static final String LOAD_PRO_CATE_DETAIL_SQL = "select a.*,b.LBMC as flbmc from DMJYXMSSLB a,DMJYXMSSLB b where a.LBBM = %s and a.FLBBM = b.LBBM;";
    public static final String UPDATE_PRO_CATE_SQL = "update DMJYXMSSLB set LBMC = %s, PY = %s , flbbm = %s , xgsj = %s,sfxs=%s,sfty=%s,ppmc=%s,lblx=%s,qnurl=%s where lbbm = %s;";
    /**
     * Writes the header row to MZSZJBXX, the table the add-price inserts below also use, with the
     * code bm first.
     */
    public static final String INSERT_BUY_GIFTS_BASE_SQL = "insert into MZSZJBXX(bm,mc,ksrq,jsrq,kssj,jssj,z1,Z2,Z3,Z4,Z5,Z6,Z7,ZHFS,JBBY1,JBBY3,zssl,SFWX,JHYCZ,XGSJ) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    /**
     * Four result sets, in order: header, activity items with image and category name, gift items
     * with image, and bound stores. Pass the same BM for all four placeholders.
     */
    public static final String LOAD_BUY_GIFTS_DETAIL_SQL = "select * from MZSZJBXX where BM = %s;select a.*,b.QNUrl,c.LBMC from MZSZDPXX a Left Join JYXMSZ b on a.xmbh = b.XMBH left join DMJYXMSSLB c on b.LBBM = c.LBBM where a.BM = %s;select a.*,b.QNUrl from MZSZMXXX a Left Join JYXMSZ b on a.xmbh = b.XMBH where a.BM = %s;select * from MZSZSSBM where BM = %s;";
    /**
     * SET values in order, then the bm key last.
     */
    public static final String UPDATE_BUY_GIFTS_BASE_SQL = "update MZSZJBXX set mc=%s,ksrq=%s,jsrq=%s,kssj=%s,jssj=%s,z1=%s,z2=%s,z3=%s,z4=%s,z5=%s,z6=%s,z7=%s,zhfs=%s,jbby1=%s,jbby3=%s,zssl=%s,sfwx=%s,jhycz=%s,xgsj=%s where bm =%s;";
    /**
     * Activity items are keyed by xh, which is also what the delete below matches.
     */
    public static final String INSERT_BUY_GIFTS_HDDP_SQL = "insert into MZSZDPXX(xh,bm,lbbm,XMBH,XMMC,DW,tm) values(%s,%s,%s,%s,%s,%s,%s);";
    public static final String DELETE_BUY_GIFTS_HDDP_SQL = "delete from MZSZDPXX where xh =%s;";
    public static final String INSERT_BUY_GIFTS_ZSDP_SQL = "insert into MZSZMXXX(XH,BM,LBBM,LBMC,XMBH,XMMC,DW,tm) values(%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String DELETE_BUY_GIFTS_ZSDP_SQL = "delete from MZSZMXXX where xh =%s;";
    /**
     * Store links are keyed by the pair of activity code and store code, so the delete needs both.
     */
    public static final String INSERT_BUY_GIFTS_DYMD_SQL = "insert into MZSZSSBM(bm,BMBH,bmmc) values(%s,%s,%s);";
    public static final String DELETE_BUY_GIFTS_DYMD_SQL = "delete from MZSZSSBM where bm = %s and bmbh=%s;";
    /**
     * Per-store product row, keyed by the pair xmbh and bmbh.
     */
    public static final String LOAD_PRO_STORE_DETAIL_SQL = "select * from jyxmmx where xmbh =%s and bmbh = %s;";
    /**
     * Arguments follow the column list, starting with xmbh and bmbh.
     */
    public static final String INSERT_PRO_STORE_SQL = "insert into jyxmmx(xmbh,bmbh,BMMC,ysjg,zkd,hyzk,sfjf,sfcp,dybmbh,dybmmc,hlbmbh,hlbmmc,xgsj,yhj,yhqtm,hyj,zpsl,tpsl,fpsl,xsjg,hyj2,hyj3,HYJ4,HYJ5,HYJ6,HYJ7,HYJ8,HYJ9,CKBMBH,xsme,SFWX,BY1,XCXWMJ,is_nei,is_wai,is_zt,is_rxc,is_tjc,card_order_status,discount_val) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    /**
     * SET values in order, then xmbh and bmbh as the last two arguments.
     */
    public static final String UPDATE_PRO_STORE_SQL = "update jyxmmx set ysjg = %s,zkd = %s,hyzk = %s,sfjf=%s,sfcp=%s,dybmbh=%s,dybmmc=%s,hlbmbh=%s,hlbmmc=%s,xgsj=%s,yhj=%s,yhqtm=%s,hyj=%s,zpsl=%s,tpsl=%s,fpsl=%s,xsjg=%s,hyj2=%s,hyj3=%s,hyj4=%s,hyj5=%s,hyj6=%s,hyj7=%s,hyj8=%s,hyj9=%s,ckbmbh=%s,xsme=%s,sfwx=%s,by1=%s,xcxwmj=%s,is_nei=%s,is_wai=%s,is_zt=%s,is_rxc=%s,is_tjc=%s,card_order_status=%s,discount_val=%s where xmbh=%s and bmbh=%s;";
    /**
     * Categories with LBLX = 1, the set that LOAD_PRO_CATE_NOT_WM_XS_SQL leaves out.
     */
    public static final String LOAD_ALL_ONLINE_CATE_SQL = "select * from DMJYXMSSLB where LBLX = 1 order by XL;";
    public static final String LOAD_ALL_SSCB_SQL = "select * from BMSZ;";
    /**
     * The WHERE test on b.BZ drops menus with no TCSD row whose BZ is '1', so rows only come back
     * where such a line exists; a menu with several such lines repeats once per line.
     */
    public static final String LOAD_SET_MEAL_SQL = "select a.*,c.QNUrl from TCMC a left join TCSD b on a.XMBH = b.XMBH left join JYXMSZ c on b.XMBH1 = c.XMBH where a.bmbh=%s and b.BZ ='1'";
    //    菜式管理
    public static final String LOAD_PRODUCT_DETAIL_SQL = "Select A.*,B.NR as proGroup from JYXMSZ A Left Join DPZSZ B on A.BY1 = B.BM where XMBH = %s;Select * from JYXMMX where XMBH = %s;";
    /**
     * Header row of a category discount; category rows and store rows hang off the same BM.
     */
    public static final String INSERT_CATE_DISCOUNT_BASE_SQL = "insert into LBZKSZJBXX(BM,mc,xgr,xgsj) values(%s,%s,%s,%s);";
    public static final String UPDATE_CATE_DISCOUNT_BASE_SQL = "update LBZKSZJBXX set mc = %s,XGR=%s,xgsj=%s where BM = %s;";
    public static final String INSERT_CATE_DISCOUNT_LB_SQL = "insert into LBZKSZMXXX(BM,lbbm,lbmc,zkbl) values(%s,%s,%s,%s);";
    public static final String DELETE_CATE_DISCOUNT_LB_SQL = "delete from LBZKSZMXXX where BM =%s and lbbm =%s;";
    /**
     * Argument order is rate, then BM and lbbm.
     */
    public static final String UPDATE_CATE_DISCOUNT_LB_SQL = "update LBZKSZMXXX set zkbl = %s where BM = %s and lbbm=%s;";
    public static final String INSERT_CATE_DISCOUNT_DYMD_SQL = "insert into LBZKSZSSBM(bm,BMBH,bmmc) values(%s,%s,%s);";
    public static final String DELETE_CATE_DISCOUNT_DYMD_SQL = "delete from LBZKSZSSBM where bm = %s and bmbh=%s;";
    /**
     * Removes only the header row; the category and store rows still have to be deleted with their
     * own statements.
     */
    public static final String DELETE_CATE_DISCOUNT_SQL = "DELETE FROM LBZKSZJBXX WHERE BM = %s;";
    public static final String LOAD_CATE_DISCOUNT_LIST_SQL = "select * from LBZKSZJBXX;";
    /**
     * Three result sets, header, categories and stores, all for the same BM passed three times.
     */
    public static final String LOAD_CATE_DISCOUNT_DETAIL_SQL = "select * from LBZKSZJBXX WHERE BM = %s;select * from LBZKSZMXXX WHERE BM = %s;select * from LBZKSZSSBM WHERE BM = %s;";
    /**
     * Two result sets: the menu header, then its TCSD lines with item images; pass the same XMBH
     * twice.
     */
    public static final String LOAD_SET_MEAL_DETAIL_SQL = "select * from TCMC where XMBH = %s;select a.*,b.QNUrl from TCSD a left join JYXMSZ b on a.XMBH1 = b.XMBH where a.XMBH = %s;";
    /**
     * Arguments follow the column list, with xmbh first and mdbmbh last.
     */
    public static final String INSERT_SET_MEAL_SQL = "insert into TCMC(xmbh,xmmc,bmbh,tm,lbmc,by9,by8,KSSJ,JSSJ,by4,packprice,Z1,Z2,Z3,Z4,Z5,Z6,Z7,is_nei,is_wai,is_zt,is_rxc,is_tjc,xgsj,py,xl,mdbmbh) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String UPDATE_SET_MEAL_SQL = "update TCMC set XMMC=%s,tm=%s,lbmc=%s,by9=%s,by8=%s,kssj=%s,jssj=%s,by4=%s,packprice=%s,z1=%s,z2=%s,z3=%s,z4=%s,z5=%s,z6=%s,z7=%s,is_nei=%s,is_wai=%s,is_zt=%s,is_rxc=%s,is_tjc=%s,xgsj=%s,py=%s,xl=%s,mdbmbh=%s where xmbh=%s;";
    public static final String INSERT_SET_MEAL_CHILD_ITEM_SQL = "insert into TCSD(XH,XMBH,XMBH1,XMMC1,DW1,SL,SFXZ,TM,DJ,BZ,LBBM,NBBM,MXBY1,MXBY2,MXBY3,MXBY4,XGSJ) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    /**
     * Child lines are keyed by xh; the parent and item codes cannot be changed here.
     */
    public static final String UPDATE_SET_MEAL_CHILD_ITEM_SQL = "update TCSD set SL=%s,SFXZ=%s,TM=%s,DJ=%s,BZ=%s,XGSJ=%s where xh=%s;";
    public static final String DELETE_SET_MEAL_CHILD_ITEM_SQL = "delete from TCSD where XH = %s;";
    //    加价购
    public static final String INSERT_ADD_PRICE_BASE_SQL = "insert into MZSZJBXX(bm,mc,ksrq,jsrq,kssj,jssj,z1,Z2,Z3,Z4,Z5,Z6,Z7,ZHFS,JBBY1,JBBY3,SFWX,XMBH,xmmc,dw,lbbm,lbmc,xgsj) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String UPDATE_ADD_PRICE_BASE_SQL = "update MZSZJBXX set mc=%s,ksrq=%s,jsrq=%s,kssj=%s,jssj=%s,z1=%s,z2=%s,z3=%s,z4=%s,z5=%s,z6=%s,z7=%s,zhfs=%s,jbby1=%s,jbby3=%s,sfwx=%s,xgsj=%s,XMBH=%s,xmmc=%s,dw=%s,lbbm=%s,lbmc=%s where bm =%s;";
    public static final String INSERT_ADD_PRICE_ZSDP_SQL = "insert into MZSZMXXX(XH,BM,LBBM,LBMC,XMBH,XMMC,DW,tm,SL,XSJG) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    /**
     * Updates only quantity and price of a gift line, keyed by xh.
     */
    public static final String UPDATE_ADD_PRICE_ZSDP_SQL = "update MZSZMXXX set sl= %s,xsjg=%s where xh = %s;";
    /**
     * Three result sets, header, gift lines with images and bound stores, all for the same BM.
     */
    public static final String LOAD_ADD_PRICE_DETAIL_SQL = "select * from MZSZJBXX where BM = %s;select a.*,b.QNUrl from MZSZMXXX a Left Join JYXMSZ b on a.xmbh = b.XMBH where a.BM = %s;select * from MZSZSSBM where BM = %s;";
    //    价格变动
    public static final String INSERT_PRICE_DATE_BASE_SQL = "insert into CXDJBXX(CXDH,BMBH,BMMC,XGSJ,DJZJM,CJSJ,JSR,sswr,time_type) values(%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String INSERT_PRICE_DATE_DYMD_SQL = "insert into CXDSSBM(CXDH,BMBH,bmmc) values(%s,%s,%s);";
    /**
     * Arguments follow the column list; XH comes first and the CXDH link second.
     */
    public static final String INSERT_PRICE_DATE_PRO_SQL = "insert into CXDMXXX(XH,CXDH,KSSJ,JSSJ,KSRQ,JSRQ,XMBH,XMMC,DW,LBBM,LBMC,XSJG,XSJGZKL,XSJGZHJ,HYJ,HYJZKL,HYJZHJ,HYJ2,HYJ2ZKL,HYJ2ZHJ,HYJ3,HYJ3ZKL,HYJ3ZHJ,HYJ4,HYJ4ZKL,HYJ4ZHJ,HYJ5,HYJ5ZKL,HYJ5ZHJ,HYJ6,HYJ6ZKL,HYJ6ZHJ,HYJ7,HYJ7ZKL,HYJ7ZHJ,HYJ8,HYJ8ZKL,HYJ8ZHJ,HYJ9,HYJ9ZKL,HYJ9ZHJ,BZ,Z1,Z2,Z3,Z4,Z5,Z6,Z7,BY1,time_type,every_day1,every_day2) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String DELETE_PRICE_DATE_DYMD_SQL = "delete from CXDSSBM where CXDH = %s and bmbh=%s;";
    public static final String DELETE_PRICE_DATE_PRO_SQL = "delete from CXDMXXX where xh =%s;";
    /**
     * SET values in order, then the cxdh key last.
     */
    public static final String UPDATE_PRICE_DATE_BASE_SQL = "update CXDJBXX set BMBH=%s,BMMC=%s,xgsj=%s,djzjm=%s,jsr=%s where cxdh=%s;";
    /**
     * The text continues on the next line; the last argument is the xh of the line to change.
     */
    public static final String UPDATE_PRICE_DATE_PRO_SQL = "update CXDMXXX set KSSJ=%s,JSSJ=%s,ksrq=%s,jsrq=%s,xmbh=%s,xmmc=%s,dw=%s,lbbm=%s,lbmc=%s,xsjg=%s,xsjgzkl=%s,xsjgzhj=%s,hyj=%s,hyjzkl=%s,hyjzhj=%s,hyj2=%s,hyj2zkl=%s,hyj2zhj=%s,hyj3=%s,hyj3zkl=%s,hyj3zhj=%s,hyj4=%s,hyj4zkl=%s,hyj4zhj=%s,hyj5=%s,hyj5zkl=%s,hyj5zhj=%s," +
            "hyj6=%s,hyj6zkl=%s,hyj6zhj=%s,hyj7=%s,hyj7zkl=%s,hyj7zhj=%s,hyj8=%s,hyj8zkl=%s,hyj8zhj=%s,hyj9=%s,hyj9zkl=%s,hyj9zhj=%s,bz=%s,z1=%s,z2=%s,z3=%s,z4=%s,z5=%s,z6=%s,z7=%s,by1=%s,every_day1=%s,every_day2=%s where xh = %s;";
    public static final String LOAD_PRICE_DATE_LIST_SQL = "select * from CXDJBXX;";
    /**
     * Three result sets for one CXDH: header, stores, then product lines with image and current
     * category name as rlbmc.
     */
    public static final String LOAD_PRICE_DATE_DETAIL_SQL = "select * from CXDJBXX WHERE CXDH = %s;select * from CXDSSBM WHERE CXDH = %s;select a.*,b.QNUrl,c.LBMC as rlbmc from CXDMXXX a Left Join JYXMSZ b on a.xmbh = b.XMBH left join DMJYXMSSLB c on b.LBBM = c.LBBM where a.cxdh = %s;";
    /**
     * Both placeholders take the same store code. The batch copies that store's rows into #jyxmmx
     * and then climbs the fbmbh parent chain in jgsz, adding each ancestor's rows only for items
     * not yet present. The nearest store's price therefore wins: if store S lists item A and its
     * parent P lists A and B, the result has A from S and B from P. The loop stops when no parent
     * is found or a store names itself. Only items whose SFQX is '0' are returned, a null counting
     * as '1', and the temp table is dropped at the end.
     */
    public static final String LOAD_PRICE_DATE_PRO_DETAIL_SQL = "declare @fbmbh varchar(10) declare @bmbh varchar(10) set @fbmbh = '' select * into #jyxmmx from jyxmmx where bmbh=%s select @fbmbh=isnull(fbmbh,'') from jgsz where bmbh=%s while @fbmbh <> '' begin insert into #JYXMMX select * from jyxmmx where bmbh = @fbmbh and xmbh not in(select xmbh from #jyxmmx) set @bmbh = @fbmbh set @fbmbh = '' select @fbmbh=fbmbh from jgsz where bmbh=@bmbh and bmbh <> fbmbh end SELECT B.XMBH,B.XMMC,b.TM,B.QNUrl,B.DW,B.LBBM,B.LBMC,C.NR progroup, A.XSJG,A.HYJ,A.HYJ2,A.HYJ3,A.HYJ4,A.HYJ5,A.HYJ6,A.HYJ7,A.HYJ8,A.HYJ9 FROM #JYXMMX A Left Join JYXMSZ B on A.XMBH = B.XMBH Left Join DPZSZ C on B.BY1 = C.BM WHERE IsNull(SFQX,'1') = '0' DROP TABLE #JYXMMX;";
    /**
     * This and the following sort statements take the new order value first (plus time where
     * present) and the key last.
     */
    public static final String UPDATE_PRO_CATE_SORT_SQL = "update dmjyxmsslb set xl = %s,xgsj = %s where lbbm = %s;";
    public static final String UPDATE_SB_SETTING_SORT_SQL = "update SBSZ set pxh = %s where xh = %s;";
    public static final String UPDATE_TASTE_SORT_SQL = "update DMPZSD set pxh = %s where PZBM = %s;";
    public static final String UPDATE_PAY_WAY_SORT_SQL = "update DMFKFS set xl = %s,xgsj = %s where bm = %s;";
    /**
     * Filters on JBBY1, a column that both the buy-gift and add-price inserts fill.
     */
    public static final String LOAD_PROMOTION_LIST_SQL = "select * from MZSZJBXX where JBBY1 = %s;";
    //    挂款类型
    public static final String LOAD_CASHIER_SQL = "select * from GKLX;Select * from TPYY;Select * from FJZYYSZ;Select * from JZBZSZ;Select * from ZPYY;Select * from ZDDZYY;select * from DWSZ;";
    /**
     * Matches on the value itself, since GKLX has no other key.
     */
    public static final String LOAD_CASHIER_GKLX_LIST_ONLY_SQL = "select * from GKLX where gklx =%s;";
    public static final String INSERT_CASHIER_GKLX_SQL = "insert into GKLX(gklx) values(%s);";
    /**
     * Arguments are the new value then the old one, as the value is also the key.
     */
    public static final String UPDATE_CASHIER_GKLX_SQL = "update GKLX set gklx = %s where gklx = %s;";
    public static final String DELETE_CASHIER_GKLX_SQL = "delete from GKLX where gklx = %s;";
    //    退票
    public static final String LOAD_CASHIER_TPYY_LIST_ONLY_SQL = "select * from TPYY where tpyy =%s;";
    public static final String INSERT_CASHIER_TPYY_SQL = "insert into TPYY(tpyy,by1) values(%s,%s);";
    /**
     * Arguments are the new value, by1, then the old value used as the key.
     */
    public static final String UPDATE_CASHIER_TPYY_SQL = "update TPYY set tpyy = %s,by1=%s where tpyy = %s;";
    public static final String DELETE_CASHIER_TPYY_SQL = "delete from TPYY where tpyy = %s;";
    public static final String LOAD_CASHIER_FJZYY_LIST_ONLY_SQL = "select * from FJZYYSZ where fjzyy =%s;";
    public static final String INSERT_CASHIER_FJZYY_SQL = "insert into FJZYYSZ(fjzyy) values(%s);";
    public static final String UPDATE_CASHIER_FJZYY_SQL = "update FJZYYSZ set fjzyy = %s where fjzyy = %s;";
    public static final String DELETE_CASHIER_FJZYY_SQL = "delete from FJZYYSZ where fjzyy = %s;";
    public static final String INSERT_CASHIER_JZBZ_SQL = "insert into JZBZSZ(bm,bz) values(%s,%s);";
    public static final String UPDATE_CASHIER_JZBZ_SQL = "update JZBZSZ set bz = %s where bm = %s;";
    public static final String DELETE_CASHIER_JZBZ_SQL = "delete from JZBZSZ where bm = %s;";

    /**
     * These tables are keyed by xh, so update and delete take the xh last or alone.
     */
    public static final String INSERT_CASHIER_ZPYY_SQL = "insert into ZPYY(xh,zpyy) values(%s,%s);";
    public static final String UPDATE_CASHIER_ZPYY_SQL = "update ZPYY set zpyy = %s where xh = %s;";
    public static final String DELETE_CASHIER_ZPYY_SQL = "delete from zpyy where xh = %s;";
    public static final String INSERT_CASHIER_ZDDZYY_SQL = "insert into ZDDZYY(xh,zddzyy) values(%s,%s);";
    public static final String UPDATE_CASHIER_ZDDZYY_SQL = "update ZDDZYY set zddzyy = %s where xh = %s;";
    public static final String DELETE_CASHIER_ZDDZYY_SQL = "delete from zddzyy where xh = %s;";
    public static final String INSERT_CASHIER_DWSZ_SQL = "insert into DWSZ(bm,nr) values(%s,%s);";
    public static final String UPDATE_CASHIER_DWSZ_SQL = "update DWSZ set nr = %s where bm = %s;";
    public static final String DELETE_CASHIER_DWSZ_SQL = "delete from dwsz where bm = %s;";

    public static final String LOAD_LIMIT_SALE_SQL = "select * from XSSD order by XH;";

    /**
     * Returns every payment method except those with FKLB = 1, ordered by XL.
     */
    public static final String LOAD_PAY_WAY_SQL = "select * from DMFKFS where FKLB <> 1 order by XL;";
    /**
     * Three result sets: the method, its products with images, and its stores with names from
     * JGSZ; pass the same BM three times.
     */
    public static final String LOAD_PAY_WAY_DETAIL_SQL = "select * from DMFKFS where BM =%s;select a.*,b.QNUrl from DMFKFSSSDP a Left Join JYXMSZ b on a.xmbh = b.XMBH where a.BM = %s;select a.*,b.BMMC from DMFKFSSSBM a left join JGSZ b on a.BMBH = b.BMBH where a.bm=%s";
    public static final String INSERT_PAY_WAY_BASE_SQL = "insert into DMFKFS(bm,nr,FKLB,fkfs,dyqmz,BY4,BY5,BY2,BY7,DYJEJF,BY9,XL,XGSJ) values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String UPDATE_PAY_WAY_BASE_SQL = "update DMFKFS set NR=%s,FKFS=%s,dyqmz=%s,by4=%s,by5=%s,by2=%s,by7=%s,dyjejf=%s,by9=%s,xgsj=%s where bm =%s;";
    /**
     * Store and product links are keyed by XH, so deletes remove a single link.
     */
    public static final String DELETE_PAY_WAY_STORE_SQL = "delete from DMFKFSSSBM where XH = %s;";
    public static final String INSERT_PAY_WAY_STORE_SQL = "insert into DMFKFSSSBM(XH,BMBH,BM,NR,FKLB,BZ,FKFS,DYQMZ) values(%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String DELETE_PAY_WAY_SYFW_SQL = "delete from DMFKFSSSDP where XH =%s;";
    public static final String INSERT_PAY_WAY_SYFW_SQL = "insert into DMFKFSSSDP(XH,BM,XMBH,NR,BZ,DW,LBMC) values(%s,%s,%s,%s,%s,%s,%s);";

    public static final String LOAD_SB_SETTING_SQL = "select * from SBSZ order by PXH;";
    /**
     * XH is the key the update and detail statements below use; pxh sets the order
     * LOAD_SB_SETTING_SQL returns.
     */
    public static final String INSERT_SBSZ_BASE_SQL = "insert into SBSZ (XH,MC,KSSJ,KSSJCR,JSSJ,CR,pxh) values(%s,%s,%s,%s,%s,%s,%s);";
    public static final String UPDATE_SBSZ_BASE_SQL = "update SBSZ set MC=%s,KSSJ=%s,kssjcr=%s,jssj=%s,cr=%s where xh =%s;";
    public static final String LOAD_SBSZ_DETAIL_SQL = "select * from SBSZ where XH=%s;";

    /**
     * Every product with its group text as proGroup, ordered by XL.
     */
    public static final String LOAD_PRODUCT_SQL = "Select A.*,B.NR as proGroup from JYXMSZ A Left Join DPZSZ B on A.BY1 = B.BM order by XL;";
    //    菜品资料
    public static final String LOAD_PRO_CATE_SQL = "SELECT * from DMJYXMSSLB where isnull(lbbm,'')<>'WMPTL' and LBBM <>'rich' order by XL;";
    /**
     * Also leaves out categories with LBLX = 1; a null LBLX counts as 0 and stays in.
     */
    public static final String LOAD_PRO_CATE_NOT_WM_XS_SQL = "SELECT * from DMJYXMSSLB where isnull(lbbm,'')<>'WMPTL' and isnull(LBLX,0) <> 1 order by XL;";

    public static final String LOAD_TASTE_SQL = "select * from DMPZSD order by PXH;";
    /**
     * Three result sets for one PZBM: the taste, its products with image and category, and its
     * stores with names.
     */
    public static final String LOAD_TASTE_DETAIL_SQL = "select * from DMPZSD where PZBM =%s;select a.*,b.QNUrl,c.LBMC from DMKWDYDP a Left Join JYXMSZ b on a.xmbh = b.XMBH left join DMJYXMSSLB c on b.LBBM = c.LBBM where a.pzbm = %s;select a.*,b.BMMC from KWSSBM a left join JGSZ b on a.BMBH = b.BMBH where a.pzbm=%s";
    public static final String INSERT_TASTE_BASE_SQL = "insert into DMPZSD(PZBM,nr,dycp,pxh,lx,sfzx,sfdx,dejj,zdbz) values(%s,%s,%s,%s,%s,%s,%s,%s,%s);";
    public static final String UPDATE_TASTE_BASE_SQL = "update DMPZSD set NR=%s,dycp=%s,lx=%s,sfzx=%s,sfdx=%s,dejj=%s,zdbz=%s where pzbm =%s;";
    /**
     * Product links are keyed by the pair pzbm and xmbh, while store links below use XH.
     */
    public static final String DELETE_TASTE_DYDP_SQL = "delete from DMKWDYDP where pzbm =%s and xmbh=%s;";
    public static final String INSERT_TASTE_DYDP_SQL = "insert into DMKWDYDP(pzbm,xmbh,xmmc,dw) values(%s,%s,%s,%s);";
    public static final String DELETE_TASTE_DYMD_SQL = "delete from KWSSBM where XH = %s;";
    public static final String INSERT_TASTE_DYMD_SQL = "insert into KWSSBM(XH,BMBH,PZBM,nr) values(%s,%s,%s,%s);";


    /**
     * The login code goes inside quotes; only rows whose SFTY is '0' or null are found.
     */
    public static final String IS_MOBILE_EXIST_SQL = "select yhbh,dlbh,by285 from CZRYJBQK where DLBH ='%s' and isnull(SFTY,'0')='0';";
    /**
     * Both arguments are bare, so pass complete literals; the procedure's output is defined on the
     * server.
     */
    public static final String GET_TABLE_KEY_SQL = "exec prc_AADBPRK_001 %s,%s;";

}
