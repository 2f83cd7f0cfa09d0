-- Stand-in for the company's RestDB service: seed rows for a first login (written for this project).
INSERT INTO CZRYJBQK (yhbh, yhmc, dlbh, dlmm, sfty, by4, by5) VALUES ('0001', '管理员', 'admin', '123456', '0', '1', '1');
INSERT INTO CZRYJBQK (yhbh, yhmc, dlbh, dlmm, sfty, by4, by5) VALUES ('0002', '管理员', '13800000000', '123456', '0', '1', '1');
INSERT INTO sysparamset (id, gsmc) VALUES (1, '总部');
INSERT INTO JGSZ (bmbh, bmmc, fbmbh) VALUES ('001', '总部', '');
