/*
 * Central table of server addresses: BASE_URL is the server root and each other constant is a path
 * below it, grouped by area (home, member account, project and owner, foreman and worker). Request
 * classes name these through their HttpInlet annotation, and the base classes name BASE_URL
 * through HttpServer.
 */
package com.lc.mingchuangjiaju.conn;

public class Conn {
    /**
     * BASE_URL ends with a slash and no path starts with one, so joining BASE_URL and a path such
     * as LOGIN puts exactly one slash between them.
     */
    public static final String BASE_URL = "http://www.app-server.example/api/";




    /**
     * Home screen paths; HOME_YEZHU keeps the spelling Owmer_index, and any change of case or
     * spelling gives a different path.
     */
    public static final String PRODUCT_ID = "Project/project_listid";
    public static final String HOME_STAFF = "index/staff_index";
    public static final String HOME_YEZHU = "Owner/Owmer_index";

    /**
     * Account paths mix Member/ and member/ prefixes; keep each exactly as written, since case is
     * part of the URL path.
     */
    public static final String YZM = "Member/sms";
    public static final String LOGIN = "Member/login";
    public static final String MY = "member/member_center";
    public static final String INFO = "Member/member_edit_submit";
    public static final String PWD_CHECK = "member/member_password_old";
    public static final String PWD_MODIFY = "member/member_password_edit";
    public static final String WEB = "member/single";
    public static final String CONTACT_BOOK = "Member/member_phone_list";
    public static final String MODIFY_TEL = "Member/member_phone_edit";

    /**
     * Project and owner paths. Two pairs share a value: GONG_FEE_LIST equals EVA_LIST, and
     * ADD_CHANGE equals JIESHAO_PUBLISH, so editing one of a pair leaves its twin on the old path.
     */
    public static final String PROJECT_LIST = "Project/project_member_list";
    public static final String SHENHE_PROJECT_LIST = "Project/project_examine_list";
    public static final String SHENHE_DET = "Project/project_details";
    public static final String IS_SHENHE = "Project/project_examine";
    public static final String YEZHU_DET = "Project/project_construction_details";
    public static final String IS_CREAT_PROJECT = "Project/project_list";
    public static final String SELECT_WORK_HEADER = "Project/foreman_list";
    public static final String STYLE = "Project/gtype";
    public static final String CREAT_PROJECT = "Project/project_submit";
    public static final String CREAT_PROJECT_AGAIN = "Project/project_repeat_submit";
    public static final String FINACE_LIST = "project/project_price_list";
    public static final String FINACE_PASS = "Project/project_price_examine";
    public static final String STAGE_TEMPLE = "Project/template_list";
    public static final String MAG_READ = "Project/stage_node_news_select";
    public static final String MODIFY_NODE = "Project/project_stage_node_edit";
    public static final String EDIT_STATE = "Project/project_tsh";
    public static final String NODE_LIST = "Project/stage_node_news_list";
    public static final String DEL_PROJECT = "Project/project_del";
    public static final String STAGE_EVA_LIST = "Owner/Owmer_details_evaluate";
    public static final String GONG_FEE_LIST = "Foreman/stage_node_evaluate_list";
    public static final String EVA_PUBLISH = "Foreman/stage_node_evaluate_submit";
    public static final String EVA_LIST = "Foreman/stage_node_evaluate_list";
    public static final String EVA_DEL = "Owner/evaluate_del";
    public static final String EVA_SHENHE = "Apinew/shbx";
    public static final String CHANGE_LIST = "Apinew/jdlist";
    public static final String JIESHAO_PUBLISH = "Apinew/jd_bg";
    public static final String ZENGXIANG_SHENHE = "Apinew/jd_sh";
    public static final String DEL_CHANGE = "Apinew/del_jd";
    public static final String ADD_CHANGE = "Apinew/jd_bg";
    public static final String ADD_BACK_MONEY = "Apinew/hkin";
    public static final String CHOOSE_TEMPLATE = "Project/xzmub";


    /**
     * Foreman and worker paths; SALARY_DET uses lowercase apinew while the project group uses
     * Apinew.
     */
    public static final String WORK_PROJECT_LIST = "Foreman/foreman_project_list";
    public static final String WORK_DET = "Foreman/worker_project_details";
    public static final String WORK_HEADER_DET = "Foreman/foreman_project_details";
    public static final String WORK_HEADER_GET_ORDER = "Foreman/foreman_examine";
    public static final String DET_ALL_NODE = "Foreman/stage_list";
    public static final String EDN_NODE = "Foreman/foreman_complete";
    public static final String MODIFY_NODE_WORKER = "Foreman/worker_stage_node_edit";
    public static final String UPADATE = "Index/version";
    public static final String CHOSE_WORKER = "Foreman/foreman_worker_branch";
    public static final String CHOSE_WORKER_LIST = "Foreman/worker_list";
    public static final String WORKER_PROJECT_LIST = "Foreman/worker_project_list";
    public static final String WORKER_GET_ORDER = "Foreman/worker_examine";
    public static final String SALARY_DET = "apinew/jesee";


}
