-- BRCB 支付网关 PostgreSQL 表结构：每个 MyBatis 命名空间一张表，列为实体属性的下划线形式。
-- 重复执行会删除并重建全部表。
SET client_min_messages = warning;

-- 查询时间窗口参数为字符串：yyyyMMddHHmmss 或 yyyy-MM-dd HH:mm:ss
CREATE OR REPLACE FUNCTION brcb_time(s TEXT) RETURNS TIMESTAMP LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN s ~ '^[0-9]{14}$' THEN to_timestamp(s, 'YYYYMMDDHH24MISS')::timestamp ELSE s::timestamp END
$$;

DROP TABLE IF EXISTS account;
CREATE TABLE account (
    id BIGSERIAL PRIMARY KEY,
    account_num VARCHAR(255),
    parent_num VARCHAR(255),
    account_type VARCHAR(255),
    account_status VARCHAR(255),
    balance NUMERIC(20,6),
    freeze_quota NUMERIC(20,6),
    avl_balance NUMERIC(20,6),
    cash_quota NUMERIC(20,6),
    original_balance NUMERIC(20,6),
    deleted INTEGER,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS account_history;
CREATE TABLE account_history (
    id BIGSERIAL PRIMARY KEY,
    account_num VARCHAR(255),
    order_num VARCHAR(255),
    account_forward VARCHAR(255),
    biz_type VARCHAR(255),
    amount NUMERIC(20,6),
    original_balance NUMERIC(20,6),
    current_balance NUMERIC(20,6),
    description TEXT,
    trans_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS agent;
CREATE TABLE agent (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    full_name VARCHAR(255),
    account_num VARCHAR(255),
    expand_num VARCHAR(255),
    benefit_status VARCHAR(255),
    check_mode VARCHAR(255),
    t0_check_mode VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS agent_config;
CREATE TABLE agent_config (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS agent_export_layout;
CREATE TABLE agent_export_layout (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    is_export VARCHAR(255),
    export_title VARCHAR(255),
    is_export_settle VARCHAR(255),
    export_settle VARCHAR(255),
    export_total VARCHAR(255),
    total_position VARCHAR(255),
    file_type VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS agent_fee;
CREATE TABLE agent_fee (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    channel_fee_num VARCHAR(255),
    fee_type VARCHAR(255),
    rate NUMERIC(20,6),
    fixed_fee NUMERIC(20,6),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS alipay_order_detail;
CREATE TABLE alipay_order_detail (
    id BIGSERIAL PRIMARY KEY,
    order_num VARCHAR(255),
    out_trade_no VARCHAR(255),
    trade_no VARCHAR(255),
    sub_mch_id VARCHAR(255),
    trade_type VARCHAR(255),
    trade_status VARCHAR(255),
    total_amount INTEGER,
    buyer_pay_amount VARCHAR(255),
    receipt_amount VARCHAR(255),
    invoice_amount VARCHAR(255),
    ponit_amount VARCHAR(255),
    card_balance VARCHAR(255),
    buyer_id VARCHAR(255),
    buyer_logon_id VARCHAR(255),
    subject VARCHAR(255),
    body TEXT,
    goods_detail TEXT,
    fund_bill_list TEXT,
    auth_code VARCHAR(255),
    scene VARCHAR(255),
    qr_code TEXT,
    operator_id VARCHAR(255),
    store_id VARCHAR(255),
    store_name VARCHAR(255),
    alipay_store_id VARCHAR(255),
    terminal_id VARCHAR(255),
    limit_pay VARCHAR(255),
    timeout_express VARCHAR(255),
    time_start TIMESTAMP,
    time_expire TIMESTAMP,
    gmt_payment VARCHAR(255),
    notify_url TEXT,
    callback_url TEXT,
    nonce_str VARCHAR(255),
    sign TEXT,
    code VARCHAR(255),
    msg TEXT,
    sub_code VARCHAR(255),
    sub_msg TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS alipay_risk;
CREATE TABLE alipay_risk (
    id BIGSERIAL PRIMARY KEY,
    customer_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS amount_limit;
CREATE TABLE amount_limit (
    id BIGSERIAL PRIMARY KEY,
    customer_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS areas;
CREATE TABLE areas (
    id BIGSERIAL PRIMARY KEY,
    areaid VARCHAR(255),
    cityid VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS bank_card_bin;
CREATE TABLE bank_card_bin (
    id BIGSERIAL PRIMARY KEY,
    bank_card_bin VARCHAR(255),
    bank_name VARCHAR(255),
    head_bank_no VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS bank_card_info;
CREATE TABLE bank_card_info (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    owner_num VARCHAR(255),
    owner_type VARCHAR(255),
    account_type VARCHAR(255),
    account_name VARCHAR(255),
    bank_card VARCHAR(255),
    bank_name VARCHAR(255),
    province VARCHAR(255),
    city VARCHAR(255),
    bank_address VARCHAR(255),
    allied_bank_no VARCHAR(255),
    head_bank_no VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS business_type;
CREATE TABLE business_type (
    id BIGSERIAL PRIMARY KEY,
    business_id VARCHAR(255),
    channel_type VARCHAR(255),
    customer_type VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS channel_fee;
CREATE TABLE channel_fee (
    id BIGSERIAL PRIMARY KEY,
    channel_fee_num VARCHAR(255),
    own_num VARCHAR(255),
    parent_own_num VARCHAR(255),
    own_type VARCHAR(255),
    channel_num VARCHAR(255),
    channel_name VARCHAR(255),
    t0_status VARCHAR(255),
    into_status VARCHAR(255),
    share_status VARCHAR(255),
    is_open_channel VARCHAR(255),
    is_deal VARCHAR(255),
    is_big_customer VARCHAR(255),
    mch_id VARCHAR(255),
    audit_status VARCHAR(255),
    business_type VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP,
    deleted INTEGER,
    contact_type VARCHAR(255),
    contact_id VARCHAR(255),
    is_t0_settle VARCHAR(255)
);

DROP TABLE IF EXISTS check_order_doubt;
CREATE TABLE check_order_doubt (
    id BIGSERIAL PRIMARY KEY,
    batch_no VARCHAR(255),
    check_num VARCHAR(255),
    check_date VARCHAR(255),
    check_type VARCHAR(255),
    check_status VARCHAR(32),
    order_num VARCHAR(255),
    order_amount INTEGER,
    order_time TIMESTAMP,
    order_status VARCHAR(255),
    bank_order_num VARCHAR(255),
    bank_out_order_num VARCHAR(255),
    bank_order_amount INTEGER,
    bank_order_time VARCHAR(255),
    bank_order_status VARCHAR(255),
    create_time TIMESTAMP
);

DROP TABLE IF EXISTS check_order_failure;
CREATE TABLE check_order_failure (
    id BIGSERIAL PRIMARY KEY,
    batch_no VARCHAR(255),
    check_num VARCHAR(255),
    check_date VARCHAR(255),
    check_type VARCHAR(255),
    check_status VARCHAR(32),
    order_num VARCHAR(255),
    order_amount INTEGER,
    order_time TIMESTAMP,
    order_status VARCHAR(255),
    bank_order_num VARCHAR(255),
    bank_out_order_num VARCHAR(255),
    bank_order_amount INTEGER,
    bank_order_time VARCHAR(255),
    bank_order_status VARCHAR(255),
    create_time TIMESTAMP,
    dispose_status VARCHAR(32)
);

DROP TABLE IF EXISTS check_order_info;
CREATE TABLE check_order_info (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    create_time TIMESTAMP,
    modify_time TIMESTAMP,
    check_type VARCHAR(255),
    check_mode VARCHAR(255),
    batch_no VARCHAR(255),
    check_date VARCHAR(255),
    check_status VARCHAR(32),
    check_status_text VARCHAR(255),
    channel_trade_amount VARCHAR(255),
    channel_refund_amount VARCHAR(255),
    channel_count VARCHAR(255),
    channel_fee VARCHAR(255),
    info TEXT
);

DROP TABLE IF EXISTS check_order_success;
CREATE TABLE check_order_success (
    id BIGSERIAL PRIMARY KEY,
    batch_no VARCHAR(255),
    check_num VARCHAR(255),
    check_date VARCHAR(255),
    check_type VARCHAR(255),
    check_status VARCHAR(32),
    order_num VARCHAR(255),
    order_amount INTEGER,
    order_time TIMESTAMP,
    order_status VARCHAR(255),
    bank_order_num VARCHAR(255),
    bank_out_order_num VARCHAR(255),
    bank_order_amount INTEGER,
    bank_order_time VARCHAR(255),
    bank_order_status VARCHAR(255),
    create_time TIMESTAMP
);

DROP TABLE IF EXISTS check_order_temp;
CREATE TABLE check_order_temp (
    id BIGSERIAL PRIMARY KEY,
    order_num VARCHAR(255),
    create_time TIMESTAMP
);

DROP TABLE IF EXISTS city;
CREATE TABLE city (
    id BIGSERIAL PRIMARY KEY,
    cityid VARCHAR(255),
    provinceid VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS cost;
CREATE TABLE cost (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    order_num VARCHAR(255),
    bank_profit NUMERIC(20,8),
    expand_profit NUMERIC(20,8),
    operator_profit NUMERIC(20,8),
    agent_profit NUMERIC(20,8),
    system_profit NUMERIC(20,8),
    other_profit NUMERIC(20,6),
    customer_fee NUMERIC(20,6),
    channel_fee NUMERIC(20,6),
    settle_fee NUMERIC(20,6),
    ord_total_fee NUMERIC(20,6),
    bank_rate NUMERIC(20,6),
    expand_rate NUMERIC(20,6),
    agent_rate NUMERIC(20,6),
    operator_rate NUMERIC(20,6),
    system_rate NUMERIC(20,6),
    customer_rate NUMERIC(20,6),
    channel_rate NUMERIC(20,6),
    deleted INTEGER,
    delete_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS customer;
CREATE TABLE customer (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    customer_num VARCHAR(255),
    agent_num VARCHAR(255),
    parent_id VARCHAR(255),
    account_num VARCHAR(255),
    mch_id VARCHAR(255),
    api_key VARCHAR(255),
    appid VARCHAR(255),
    is_focus_appid VARCHAR(255),
    customer_name VARCHAR(255),
    business_name VARCHAR(255),
    business_type VARCHAR(255),
    customer_type VARCHAR(255),
    customer_source VARCHAR(255),
    legal_name VARCHAR(255),
    legal_id VARCHAR(255),
    license_no VARCHAR(255),
    contact VARCHAR(255),
    contact_phone VARCHAR(255),
    contact_email VARCHAR(255),
    contact_type VARCHAR(255),
    contact_id VARCHAR(255),
    service_phone VARCHAR(255),
    province_code VARCHAR(255),
    province_name VARCHAR(255),
    city_code VARCHAR(255),
    city_name VARCHAR(255),
    district_code VARCHAR(255),
    district_name VARCHAR(255),
    address VARCHAR(255),
    business_address VARCHAR(255),
    bank_card_num VARCHAR(255),
    trade_type VARCHAR(255),
    trade_mode VARCHAR(255),
    settle_mode VARCHAR(255),
    customer_status VARCHAR(255),
    deal_status VARCHAR(255),
    settle_status VARCHAR(255),
    report_status VARCHAR(255),
    frozen_status VARCHAR(255),
    risk_status VARCHAR(255),
    t0_status VARCHAR(255),
    cooperation_manager_status VARCHAR(255),
    is_collection VARCHAR(255),
    remarks TEXT,
    deleted INTEGER,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS customer_audit;
CREATE TABLE customer_audit (
    id BIGSERIAL PRIMARY KEY,
    customer_num VARCHAR(255),
    audit_remark TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS customer_checking;
CREATE TABLE customer_checking (
    id BIGSERIAL PRIMARY KEY,
    customer_num VARCHAR(255),
    audit_status VARCHAR(255),
    customer_info TEXT,
    bank_card_info TEXT,
    customer_material TEXT,
    customer_fee TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS customer_fee;
CREATE TABLE customer_fee (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    customer_fee_num VARCHAR(255),
    channel_fee_num VARCHAR(255),
    channel_num VARCHAR(255),
    customer_num VARCHAR(255),
    settle_mode VARCHAR(255),
    fee_type VARCHAR(255),
    rate NUMERIC(20,6),
    float_rate NUMERIC(20,6),
    fixed_fee NUMERIC(20,6),
    upper_fee NUMERIC(20,6),
    lower_fee NUMERIC(20,6),
    is_capped VARCHAR(255),
    deleted INTEGER,
    deleted_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS customer_material;
CREATE TABLE customer_material (
    id BIGSERIAL PRIMARY KEY,
    customer_material_num VARCHAR(255),
    customer_num VARCHAR(255),
    material_type VARCHAR(255),
    material_path TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS dict;
CREATE TABLE dict (
    id BIGSERIAL PRIMARY KEY,
    type VARCHAR(255),
    label VARCHAR(255),
    value VARCHAR(255),
    del_flag INTEGER,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS expand;
CREATE TABLE expand (
    id BIGSERIAL PRIMARY KEY,
    expand_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS expand_profit;
CREATE TABLE expand_profit (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    expand_profit_num VARCHAR(255),
    expand_num VARCHAR(255),
    channel_fee_num VARCHAR(255),
    fee_type VARCHAR(255),
    rate NUMERIC(20,6),
    float_rate NUMERIC(20,6),
    is_capped VARCHAR(255),
    fixed_fee NUMERIC(20,6),
    upper_fee NUMERIC(20,6),
    lower_fee NUMERIC(20,6),
    system_rate NUMERIC(20,6),
    system_fixed_fee NUMERIC(20,6),
    operate_rate NUMERIC(20,6),
    operate_fixed_fee NUMERIC(20,6),
    bank_rate NUMERIC(20,6),
    bank_fixed_fee NUMERIC(20,6),
    channel_rate NUMERIC(20,6),
    deleted INTEGER,
    delete_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS "order";
CREATE TABLE "order" (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    order_num VARCHAR(255),
    out_trade_no VARCHAR(255),
    transaction_id VARCHAR(255),
    customer_num VARCHAR(255),
    agent_num VARCHAR(255),
    expand_num VARCHAR(255),
    sub_mch_id VARCHAR(255),
    order_type VARCHAR(255),
    trade_type VARCHAR(255),
    service_type VARCHAR(255),
    order_flag VARCHAR(255),
    order_status VARCHAR(255),
    fund_type VARCHAR(255),
    total_fee INTEGER,
    time_start TIMESTAMP,
    time_expire TIMESTAMP,
    time_end TIMESTAMP,
    notify_status VARCHAR(255),
    accounting_status VARCHAR(255),
    check_batch_num VARCHAR(255),
    settle_mode VARCHAR(255),
    settle_status VARCHAR(255),
    settle_batch_num VARCHAR(255),
    settle_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS order_detail;
CREATE TABLE order_detail (
    id BIGSERIAL PRIMARY KEY,
    order_num VARCHAR(255),
    appid VARCHAR(255),
    mch_id VARCHAR(255),
    sub_appid VARCHAR(255),
    sub_mch_id VARCHAR(255),
    device_info VARCHAR(255),
    nonce_str VARCHAR(255),
    sign TEXT,
    body TEXT,
    detail TEXT,
    attach TEXT,
    out_trade_no VARCHAR(255),
    fee_type VARCHAR(255),
    total_fee INTEGER,
    spbill_create_ip VARCHAR(255),
    time_start TIMESTAMP,
    time_expire TIMESTAMP,
    time_end TIMESTAMP,
    goods_tag VARCHAR(255),
    notify_url TEXT,
    callback_url TEXT,
    trade_type VARCHAR(255),
    product_id VARCHAR(255),
    limit_pay VARCHAR(255),
    openid VARCHAR(255),
    sub_openid VARCHAR(255),
    is_subscribe VARCHAR(255),
    auth_code VARCHAR(255),
    bank_type VARCHAR(255),
    prepay_id VARCHAR(255),
    code_url TEXT,
    transaction_id VARCHAR(255),
    trade_state VARCHAR(255),
    return_code VARCHAR(255),
    return_msg TEXT,
    result_code VARCHAR(255),
    err_code VARCHAR(255),
    err_code_des TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS refund;
CREATE TABLE refund (
    id BIGSERIAL PRIMARY KEY,
    refund_num VARCHAR(255),
    out_refund_num VARCHAR(255),
    order_num VARCHAR(255),
    transaction_id VARCHAR(255),
    customer_num VARCHAR(255),
    agent_num VARCHAR(255),
    order_type VARCHAR(255),
    device_info VARCHAR(255),
    total_fee NUMERIC(20,6),
    refund_fee NUMERIC(20,6),
    refund_type VARCHAR(255),
    refund_status VARCHAR(255),
    refund_channel VARCHAR(255),
    refund_account VARCHAR(255),
    refund_recv_account VARCHAR(255),
    refund_end_time TIMESTAMP,
    notify_url TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle;
CREATE TABLE settle (
    id BIGSERIAL PRIMARY KEY,
    settle_num VARCHAR(255),
    settle_batch_num VARCHAR(255),
    owner_num VARCHAR(255),
    owner_type VARCHAR(255),
    agent_num VARCHAR(255),
    settle_type VARCHAR(255),
    settle_mode VARCHAR(255),
    settle_status VARCHAR(255),
    cost_type VARCHAR(255),
    order_count INTEGER,
    total_amount NUMERIC(20,6),
    refund_count INTEGER,
    refund_amount NUMERIC(20,6),
    trade_fee NUMERIC(20,6),
    settle_fee NUMERIC(20,6),
    channel_fee NUMERIC(20,6),
    payable_amount NUMERIC(20,6),
    actual_amount NUMERIC(20,6),
    bank_open_name VARCHAR(255),
    bank_account_no VARCHAR(255),
    bank_account_name VARCHAR(255),
    bank_account_code VARCHAR(255),
    bank_account_type VARCHAR(255),
    failed_reason TEXT,
    complete_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_batch;
CREATE TABLE settle_batch (
    id BIGSERIAL PRIMARY KEY,
    settle_batch_num VARCHAR(255),
    settle_num VARCHAR(255),
    out_order_num VARCHAR(255),
    customer_num VARCHAR(255),
    agent_num VARCHAR(255),
    settle_type VARCHAR(255),
    settle_mode VARCHAR(255),
    settle_status VARCHAR(255),
    order_count INTEGER,
    order_amount NUMERIC(20,6),
    total_fee NUMERIC(20,6),
    settle_amount NUMERIC(20,6),
    bank_open_name VARCHAR(255),
    bank_account_no VARCHAR(255),
    bank_account_name VARCHAR(255),
    bank_account_code VARCHAR(255),
    bank_account_type VARCHAR(255),
    bank_ret_code VARCHAR(255),
    bank_ret_des TEXT,
    complete_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_cost;
CREATE TABLE settle_cost (
    id BIGSERIAL PRIMARY KEY,
    version INTEGER,
    settle_num VARCHAR(255),
    order_amount NUMERIC(20,6),
    settle_amount NUMERIC(20,6),
    total_fee NUMERIC(20,6),
    trade_fee NUMERIC(20,6),
    settle_fee NUMERIC(20,6),
    channel_fee NUMERIC(20,6),
    bank_profit NUMERIC(20,6),
    expand_profit NUMERIC(20,6),
    operator_profit NUMERIC(20,6),
    agent_profit NUMERIC(20,6),
    system_profit NUMERIC(20,6),
    bank_add NUMERIC(20,6),
    expand_add NUMERIC(20,6),
    operator_add NUMERIC(20,6),
    agent_add NUMERIC(20,6),
    system_add NUMERIC(20,6),
    customer_add NUMERIC(20,6),
    bank_rate NUMERIC(20,6),
    expand_rate NUMERIC(20,6),
    operator_rate NUMERIC(20,6),
    agent_rate NUMERIC(20,6),
    system_rate NUMERIC(20,6),
    customer_rate NUMERIC(20,6),
    info TEXT,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_order;
CREATE TABLE settle_order (
    id BIGSERIAL PRIMARY KEY,
    settle_num VARCHAR(255),
    settle_status VARCHAR(32),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_quato;
CREATE TABLE settle_quato (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    min_quato NUMERIC(20,6),
    max_quato NUMERIC(20,6),
    total_quato NUMERIC(20,6)
);

DROP TABLE IF EXISTS settle_record;
CREATE TABLE settle_record (
    id BIGSERIAL PRIMARY KEY,
    settle_batch_num VARCHAR(255),
    settle_type VARCHAR(255),
    settle_mode VARCHAR(255),
    settle_status VARCHAR(255),
    out_status VARCHAR(255),
    order_count INTEGER,
    total_amount NUMERIC(20,6),
    settle_amount NUMERIC(20,6),
    trade_date TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_single;
CREATE TABLE settle_single (
    id BIGSERIAL PRIMARY KEY,
    settle_num VARCHAR(255),
    order_num VARCHAR(255),
    out_order_num VARCHAR(255),
    bank_settle_num VARCHAR(255),
    customer_num VARCHAR(255),
    agent_num VARCHAR(255),
    settle_type VARCHAR(255),
    settle_mode VARCHAR(255),
    settle_status VARCHAR(255),
    order_amount NUMERIC(20,6),
    total_fee NUMERIC(20,6),
    bank_ret_code VARCHAR(255),
    bank_ret_des TEXT,
    complete_time TIMESTAMP,
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_t0_file;
CREATE TABLE settle_t0_file (
    id BIGSERIAL PRIMARY KEY,
    settle_batch_num VARCHAR(255),
    bank_batch_num VARCHAR(255),
    req_file_path TEXT,
    req_status VARCHAR(255),
    res_status VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS settle_t0_record;
CREATE TABLE settle_t0_record (
    id BIGSERIAL PRIMARY KEY,
    settle_batch_num VARCHAR(255),
    create_time TIMESTAMP,
    modify_time TIMESTAMP
);

DROP TABLE IF EXISTS share_profit;
CREATE TABLE share_profit (
    id BIGSERIAL PRIMARY KEY,
    agent_num VARCHAR(255),
    sys_use_fee NUMERIC(20,6),
    operate_fee NUMERIC(20,6),
    agent_sign_price NUMERIC(20,6),
    bank_sale_price NUMERIC(20,6)
);

CREATE INDEX idx_order_order_num ON "order" (order_num);
CREATE INDEX idx_order_check_batch ON "order" (check_batch_num);
CREATE INDEX idx_order_settle_num ON "order" (settle_num);
CREATE INDEX idx_order_create_time ON "order" (create_time);
CREATE INDEX idx_order_detail_order_num ON order_detail (order_num);
CREATE INDEX idx_alipay_order_detail_order_num ON alipay_order_detail (order_num);
CREATE INDEX idx_cost_order_num ON cost (order_num);
CREATE INDEX idx_refund_refund_num ON refund (refund_num);
CREATE INDEX idx_refund_order_num ON refund (order_num);
CREATE INDEX idx_customer_customer_num ON customer (customer_num);
CREATE INDEX idx_account_account_num ON account (account_num);
CREATE INDEX idx_account_parent_num ON account (parent_num);
