# -*- coding: utf-8 -*-
"""
Labour real-name routes (servicenamemanager, synchronizationperson, ServiceName helpers).
Envelope: {"code": "200", "msg": ..., "data": ...}; the project is the session's officeId.
Times go out as epoch milliseconds (the app formats them itself); photos as "host/files/...",
the app puts "http://" in front.
teams, rosters and leaving, project roster / export / people who left,
a person's profile, attendance, one person's attendance, blacklist,
sync to the authority platform, project settings; the hub's counts, ID-card recognition,
trainings, statistics, upload status, bank cards (recognition = the stored card
whose image the upload is).
"""
import datetime
import io
import math
import re
import time
import zipfile
from xml.sax.saxutils import escape

from server import LOCK, Reply, file_reply, find, new_id, route, table, today

RECORD = 'lwbuilding_record/'
HOST = 'records.example'
SYNC_COOLDOWN = 2 * 60 * 60      # 同步后 2 小时内不能再次同步


def office(req):
    return req.session.get('officeId') or ''


def millis(day):
    """'yyyy-MM-dd[ HH:mm:ss]' -> epoch milliseconds (local time)."""
    fmt = '%Y-%m-%d %H:%M:%S' if ' ' in day else '%Y-%m-%d'
    return int(datetime.datetime.strptime(day, fmt).timestamp() * 1000)


def ok(data=None, msg='操作成功'):
    return {'code': '200', 'msg': msg, 'data': data}


def fail(msg, code='500'):
    return {'code': code, 'msg': msg, 'data': None}


def number(v, default):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


def page(rows, req, num_key, size_key='pageSize', size=20):
    """One page of rows: (rows of the page, pageNum, nextPage (0 = none left), lastPage); pageSize=0 = every row."""
    n = max(number(req.get(num_key), 1), 1)
    size = number(req.get(size_key), size)
    size = max(size if size != 0 else len(rows), 1)
    part = rows[(n - 1) * size:n * size]
    last = n * size >= len(rows)
    return part, n, 0 if last else n + 1, last


def photo_url(path):
    return '%s/files/%s' % (HOST, path) if path else ''


def persons(oid, stopped=None):
    return [p for p in table('labourPersons') if p['officeId'] == oid
            and (stopped is None or (p.get('isStop') == '1') == stopped)]


def team_of(p):
    return find('labourTeams', id=p.get('teamId')) or {}


def person_row(p):
    """A person as the roster / team / selector lists read it (ServiceNameUser, PersonOfClass)."""
    return {'id': p['id'], 'builderId': p['id'], 'name': p['name'], 'photo': photo_url(p.get('photo')),
            'idphoto': photo_url(p.get('photo')), 'idno': p.get('idno', ''),
            'teamName': team_of(p).get('teamName', ''), 'workName': p.get('workName', ''),
            'jobName': p.get('jobName', ''), 'usertype': p.get('usertype', 1), 'isStop': p.get('isStop', '0'),
            'phone': p.get('phone', '')}


def present_today(oid):
    """Ids of the people with an entry record today."""
    day = today()
    return {a['builderId'] for a in table('labourAttendance')
            if a['officeId'] == oid and a['time'].startswith(day) and a['inOut'] == '1'}


# ---------------------------------------------------------------- teams

@route(RECORD + 'l/team/appTeamCount')
def team_count(req):
    oid, name = office(req), (req.get('teamName') or '').strip()
    here = present_today(oid)
    rows = []
    for t in table('labourTeams'):
        if t['officeId'] != oid or (name and name not in t['teamName']):
            continue
        members = [p for p in persons(oid, False) if p.get('teamId') == t['id']]
        rows.append({'id': t['id'], 'teamName': t['teamName'], 'teamLeader': t.get('teamLeader', ''),
                     'counts': len(members), 'attendanceCont': len([p for p in members if p['id'] in here]),
                     'createTime': millis(t['createTime'])})
    part, n, nxt, last = page(rows, req, 'pageNum', size=10)
    return ok({'list': part, 'pageNum': n, 'nextPage': nxt, 'lastPage': last})


@route(RECORD + 'l/team/appsave')
def team_save(req):
    oid, name = office(req), (req.get('teamName') or '').strip()
    if not name:
        return fail('请输入班组名称')
    with LOCK:
        if any(t['officeId'] == oid and t['teamName'] == name for t in table('labourTeams')):
            return fail('班组已存在')
        table('labourTeams').append({'id': new_id('labourTeams', 't'), 'officeId': oid, 'teamName': name,
                                     'teamLeader': '', 'createTime': today()})
    return ok(None, '添加成功')


@route(RECORD + 'l/team/changeTeamName')
def team_rename(req):
    t, name = find('labourTeams', id=req.get('id') or ''), (req.get('teamName') or '').strip()
    if t is None or t['officeId'] != office(req):
        return fail('班组不存在')
    if not name:
        return fail('请输入班组名称')
    t['teamName'] = name
    return ok(None, '修改成功')


@route(RECORD + 'l/team/appdelete')
def team_delete(req):
    t = find('labourTeams', id=req.get('id') or '')
    if t is None or t['officeId'] != office(req):
        return fail('班组不存在')
    if any(p.get('teamId') == t['id'] for p in persons(office(req), False)):
        return fail('班组内还有在场人员，不能删除')
    with LOCK:
        table('labourTeams').remove(t)
    return ok(None, '删除成功')


# ---------------------------------------------------------------- rosters

@route(RECORD + 'l/team/appTeamPerson')
def team_person(req):
    oid, name = office(req), (req.get('name') or '').strip()
    rows = [person_row(p) for p in persons(oid, False)
            if p.get('teamId') == req.get('id') and (not name or name in p['name'])]
    part, n, nxt, last = page(rows, req, 'PageNum')
    return ok({'list': part, 'pageNum': n, 'nextPage': nxt, 'lastPage': last})


@route(RECORD + 'l/api/queryBuilderList')
def builder_list(req):
    oid, name = office(req), (req.get('name') or '').strip()
    rows = [person_row(p) for p in persons(oid, req.get('isStop') == '1') if not name or name in p['name']]
    part, n, nxt, last = page(rows, req, 'PageNum')
    return ok({'list': part, 'pageNum': n, 'nextPage': nxt, 'lastPage': last})


@route(RECORD + 'l/api/stopList')
def stop_list(req):
    oid = office(req)
    if req.get('teamId'):
        hit = [p for p in persons(oid, False) if p.get('teamId') == req.get('teamId')]
    else:
        ids = [i for i in (req.get('ids') or '').split(',') if i]
        hit = [p for p in persons(oid, False) if p['id'] in ids]
    if not hit:
        return fail('没有可退场的人员')
    with LOCK:
        for p in hit:
            p['isStop'] = '1'
    return ok(None, '已退场%d人' % len(hit))


def xlsx(rows):
    """A minimal .xlsx workbook (one sheet, inline strings)."""
    def cell(col, r, v):
        return '<c r="%s%d" t="inlineStr"><is><t>%s</t></is></c>' % (col, r, escape(str(v)))
    sheet = ''.join('<row r="%d">%s</row>' % (i + 1, ''.join(cell(chr(65 + j), i + 1, v) for j, v in enumerate(row)))
                    for i, row in enumerate(rows))
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr('[Content_Types].xml', '<?xml version="1.0" encoding="UTF-8"?><Types xmlns="http://schemas.openxmlformats.org/package/2006/content-types"><Default Extension="rels" ContentType="application/vnd.openxmlformats-package.relationships+xml"/><Default Extension="xml" ContentType="application/xml"/><Override PartName="/xl/workbook.xml" ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"/><Override PartName="/xl/worksheets/sheet1.xml" ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"/></Types>')
        z.writestr('_rels/.rels', '<?xml version="1.0" encoding="UTF-8"?><Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships"><Relationship Id="rId1" Type="http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument" Target="xl/workbook.xml"/></Relationships>')
        z.writestr('xl/workbook.xml', '<?xml version="1.0" encoding="UTF-8"?><workbook xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main" xmlns:r="http://schemas.openxmlformats.org/officeDocument/2006/relationships"><sheets><sheet name="花名册" sheetId="1" r:id="rId1"/></sheets></workbook>')
        z.writestr('xl/_rels/workbook.xml.rels', '<?xml version="1.0" encoding="UTF-8"?><Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships"><Relationship Id="rId1" Type="http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet" Target="worksheets/sheet1.xml"/></Relationships>')
        z.writestr('xl/worksheets/sheet1.xml', '<?xml version="1.0" encoding="UTF-8"?><worksheet xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main"><sheetData>%s</sheetData></worksheet>' % sheet)
    return out.getvalue()


@route(RECORD + 'l/builder/outExcelPerson')
def export_roster(req):
    rows = [['姓名', '身份证号', '班组', '工种', '电话']]
    rows += [[p['name'], p.get('idno', ''), team_of(p).get('teamName', ''), p.get('workName') or p.get('jobName', ''),
              p.get('phone', '')] for p in persons(office(req), False)]
    return Reply(200, xlsx(rows), 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet',
                 [('Content-Disposition', 'attachment; filename="roster.xlsx"')])


# ---------------------------------------------------------------- profile

@route(RECORD + 'l/api/queryUserInfo')
def user_info(req):
    p = find('labourPersons', id=req.get('id') or '')
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    black = [{'id': b['id'], 'builderId': p['id'], 'name': p['name'], 'blacklistCause': b['blacklistCause'],
              'blacklistTime': millis(b['blacklistTime'])}
             for b in table('labourBlacklist') if b['builderId'] == p['id']]
    bank = find('labourBanks', builderId=p['id'])
    data = dict(person_row(p), gender=p.get('gender', 1), nation=p.get('nation', ''),
                birthdayS=p.get('birthday', ''), nativePlace=p.get('address', ''), address=p.get('address', ''),
                idissue=p.get('idissue', ''), idperiod=p.get('idperiod', ''), teamId=p.get('teamId', ''),
                workId=p.get('workId', ''), jobId=p.get('jobId', ''), insurance=p.get('insurance', 0),
                personUnit=p.get('personUnit', '0'), isLeader=p.get('isLeader', '0'), threeEdu=p.get('threeEdu', '0'),
                isBlack=1 if black else 0, entryTime=millis(p['entryDate']), blackList=black,
                bank=bank and {k: bank.get(k, '') for k in ('id', 'bankUrl', 'cardNumber', 'issuer', 'type')})
    return ok(data)


# ---------------------------------------------------------------- attendance

@route(RECORD + 'l/api/list')
def attendance_list(req):
    oid = office(req)
    rows = []
    for a in sorted(table('labourAttendance'), key=lambda a: a['time'], reverse=True):
        p = find('labourPersons', id=a['builderId'])
        if a['officeId'] != oid or p is None:
            continue
        rows.append(dict(person_row(p), id=a['id'], builderId=p['id'], inOut=a['inOut'],
                         attendanceTime=millis(a['time']), sitePhotoUrl=photo_url(a.get('sitePhoto') or p.get('photo'))))
    part, n, nxt, last = page(rows, req, 'PageNum', size=10)
    return ok({'list': part, 'pageNum': n, 'nextPage': nxt, 'lastPage': last})


@route(RECORD + 'l/api3/getAttendanceRecordHistoryList')
def attendance_history(req):
    start, end = (req.get('startTimes') or '0000-00-00')[:10], (req.get('endTimes') or '9999-99-99')[:10]
    rows = [{'inout': a['inOut'], 'attendanceTime': str(millis(a['time']))}
            for a in sorted(table('labourAttendance'), key=lambda a: a['time'], reverse=True)
            if a['builderId'] == req.get('builderId') and a['officeId'] == office(req) and start <= a['time'][:10] <= end]
    part, n, nxt, last = page(rows, req, 'pageNum', size=10)
    return ok({'list': part, 'nextPage': nxt, 'isLastPage': last})


# ---------------------------------------------------------------- blacklist

@route(RECORD + 'l/api/getblackList')
def blacklist(req):
    oid = office(req)
    rows = []
    for b in table('labourBlacklist'):
        if b['officeId'] != oid:
            continue
        p = find('labourPersons', id=b['builderId']) or {}
        rows.append({'id': b['id'], 'builderId': b['builderId'], 'name': p.get('name', ''),
                     'blacklistCause': b['blacklistCause'], 'blacklistTime': millis(b['blacklistTime'])})
    return ok(rows)


@route(RECORD + 'l/api/removeBlackList')
def remove_blacklist(req):
    bid, oid = req.get('builderId') or '', office(req)
    with LOCK:
        hits = [b for b in table('labourBlacklist') if b['builderId'] == bid and b['officeId'] == oid]
        if not hits:
            return fail('该人员不在黑名单中')
        for b in hits:
            table('labourBlacklist').remove(b)
    return ok(None, '移除成功')


@route(RECORD + 'l/api/downImg')
def person_photo(req):
    p = find('labourPersons', id=req.get('builderId') or '')
    return file_reply(p.get('photo') if p and p.get('photo') else 'labour/person.png')


# ---------------------------------------------------------------- sync to the authority platform

def sync_state(oid):
    s = find('labourSync', officeId=oid)
    if s is None:
        s = {'officeId': oid, 'last': 0}
        table('labourSync').append(s)
    return s


def wait_left(oid):
    return max(0, math.ceil(sync_state(oid)["last"] + SYNC_COOLDOWN - time.time()))


@route(RECORD + 'l/builder/getOrgNoDownList')
def not_synced(req):
    oid = office(req)
    rows = [{'id': p['id'], 'name': p['name']} for p in persons(oid, False) if not p.get('synced')]
    return ok({'timeOut': wait_left(oid), 'lwOrgList': rows})


@route(RECORD + 'l/builder/uploadByApp')
def do_sync(req):
    oid = office(req)
    with LOCK:
        if wait_left(oid):
            return fail('同步过于频繁，请稍后再试')
        for p in persons(oid, False):
            p['synced'] = 1
        sync_state(oid)['last'] = time.time()
    return ok({'timeOut': wait_left(oid)}, '同步已开始')


# ---------------------------------------------------------------- project settings

PROJECT_FIELDS = ('entid', 'businessname', 'creditcode', 'wagesaccount', 'openbank', 'bankcode', 'projectcode',
                  'projectname', 'builderlicencenum', 'projectcategory')


@route(RECORD + 'l/projectInfo/appForm')
def project_form(req):
    p = find('labourProjects', officeId=office(req))
    if p is None:
        return ok(None, '尚未设置')
    return ok(dict({k: p.get(k, '') for k in PROJECT_FIELDS}, id=p['id']))


@route(RECORD + 'l/projectInfo/appSave')
def project_save(req):
    oid = office(req)
    if not (req.get('projectname') or '').strip():
        return fail('请输入项目名称')
    with LOCK:
        p = find('labourProjects', id=req.get('id') or '') if req.get('id') else find('labourProjects', officeId=oid)
        if p is None:
            p = {'id': new_id('labourProjects', 'lp'), 'officeId': oid}
            table('labourProjects').append(p)
        elif p['officeId'] != oid:
            return fail('项目不存在')
        for k in PROJECT_FIELDS:
            p[k] = req.get(k, '')
    return ok(None, '保存成功')


# ---------------------------------------------------------------- a person's code image

def code_png(text, cells=21, scale=8):
    """A black-and-white square image whose cells follow the bytes of text (shows which person it is;
    not a scannable QR code)."""
    import hashlib
    import struct
    import zlib
    bits = ''.join(format(b, '08b') for b in hashlib.sha256(text.encode('utf-8')).digest() * 2)
    size = cells * scale
    rows = []
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            cx, cy = x // scale, y // scale
            finder = any(ox <= cx < ox + 7 and oy <= cy < oy + 7 and not (ox + 1 <= cx < ox + 6 and oy + 1 <= cy < oy + 6 and not (ox + 2 <= cx < ox + 5 and oy + 2 <= cy < oy + 5))
                         for ox, oy in ((0, 0), (cells - 7, 0), (0, cells - 7)))
            dark = finder or (bits[(cy * cells + cx) % len(bits)] == '1' and not any(
                ox <= cx < ox + 8 and oy <= cy < oy + 8 for ox, oy in ((0, 0), (cells - 8, 0), (0, cells - 8))))
            row.append(0 if dark else 255)
        rows.append(bytes(row))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 0, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


@route(RECORD + 'l/builder/getQRCode')
def qr_code(req):
    p = find('labourPersons', id=req.get('id') or '')
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    return ok('%s/lwbuilding_record/l/builder/qrImage?id=%s' % (HOST, p['id']))


@route(RECORD + 'l/builder/qrImage', auth='open')
def qr_image(req):
    p = find('labourPersons', id=req.get('id') or '')
    if p is None:
        return fail('人员不存在')
    return Reply(200, code_png('%s|%s|%s' % (p['id'], p['name'], p.get('idno', ''))), 'image/png')


# ---------------------------------------------------------------- re-upload a person's photo

@route(RECORD + 'l/builder/additionalBuilderInfo')
def upload_photo_again(req):
    p = find('labourPersons', id=req.get('id') or '')
    images = req.files.get('image') or []
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    if not images:
        return fail('请选择照片')
    p['photo'] = images[0]['path']
    return ok(None, '上传成功')


# ---------------------------------------------------------------- the labour hub (Messages tab)

def rate(part, whole):
    return int(round(part * 100.0 / whole)) if whole else 0


@route(RECORD + 'l/api4/getRecordData')
def record_data(req):
    """Registered (on site, not left) and present-today counts of workers (usertype 1) and managers (2)."""
    oid = office(req)
    here = present_today(oid)
    people = persons(oid, False)
    workers = [p for p in people if str(p.get('usertype', 1)) == '1']
    managers = [p for p in people if str(p.get('usertype', 1)) == '2']
    worker = len([p for p in workers if p['id'] in here])
    manager = len([p for p in managers if p['id'] in here])
    return ok({'workers': len(workers), 'managers': len(managers), 'worker': worker, 'manager': manager,
               'attendanceRate': rate(worker + manager, len(people)),
               'workerRate': rate(worker, len(workers)), 'managerRate': rate(manager, len(managers))})


# ---------------------------------------------------------------- trainings (三级教育) and their attachments

def split(v):
    return [x for x in (v or '').split(',')] if v else []


@route(RECORD + 'l/security3Edu/getList')
def trainings(req):
    rows = sorted([t for t in table('labourTrainings') if t['officeId'] == office(req)],
                  key=lambda t: t['trainingtime'], reverse=True)
    return ok([{'fid': t['id'], 'trainingname': t['trainingname'], 'trainingtime': millis(t['trainingtime']),
                'personCount': len(t['trainees']), 'trainer': t['trainer'],
                'trainingtypecode': t['trainingtypecode']} for t in rows])


@route(RECORD + 'l/security3Edu/get')
def training(req):
    t = find('labourTrainings', id=req.get('fid') or req.get('id') or '')
    if t is None or t['officeId'] != office(req):
        # the add screen also asks, with fid=null: an empty detail, as the app reads it
        return ok({'projectTrainingdata': None, 'byTrainIDResult': []})
    head = {k: t.get(k, '') for k in ('trainingname', 'trainingtypecode', 'trainer', 'trainorg', 'trainaddr',
                                       'description')}
    head.update(fid=t['id'], officeId=t['officeId'], trainingtime=millis(t['trainingtime']),
                trainingduration=number(t.get('trainingduration'), 0),
                trainAtt=t.get('trainAtt', ''), workers=','.join(x['workername'] for x in t['trainees']))
    return ok({'projectTrainingdata': head,
               'byTrainIDResult': [dict(x, fid='%s-%d' % (t['id'], i), trainid=t['id'], officeId=t['officeId'],
                                        userId=x['projectworkerid']) for i, x in enumerate(t['trainees'])]})


@route(RECORD + 'l/api3/fileDownload')
def training_file(req):
    """The attachment of one of the project's trainings (url = its trainAtt, a path under files/)."""
    t = find('labourTrainings', trainAtt=req.get('url') or '', officeId=office(req))
    return file_reply(t and t['trainAtt'])


def score(v):
    try:
        return float(v)
    except (TypeError, ValueError):
        return 0.0


@route(RECORD + 'l/security3Edu/TrainingAdd')
def training_add(req):
    names = split(req.get('workernames'))
    if not names:
        return fail('请添加人员成绩')
    for k in ('trainingtime', 'trainingname', 'trainingtypecode'):
        if not req.get(k):
            return fail('信息请填写完成')
    ids, idnos, scores, hgs = (split(req.get(k)) for k in ('projectWorkIds', 'idcardnumbers', 'trainscores', 'ishgs'))
    trainees = [{'projectworkerid': ids[i] if i < len(ids) else '', 'workername': n,
                 'idcardnumber': idnos[i] if i < len(idnos) else '',
                 'trainscore': score(scores[i] if i < len(scores) else ''),
                 'ishg': number(hgs[i] if i < len(hgs) else 0, 0)} for i, n in enumerate(names)]
    files = req.files.get('files') or []
    with LOCK:
        t = {'id': new_id('labourTrainings', 'tr'), 'officeId': office(req), 'trainees': trainees,
             'trainingtime': req.get('trainingtime'), 'trainAtt': files[0]['path'] if files else ''}
        for k in ('trainingname', 'trainingtypecode', 'trainer', 'trainorg', 'trainaddr', 'description',
                  'trainingduration'):
            t[k] = req.get(k) or ''
        table('labourTrainings').append(t)
    return ok(t['id'], '上传成功')


# ---------------------------------------------------------------- worker / manager statistics

AGE_RANGES = [('18-30岁', 18, 30), ('31-40岁', 31, 40), ('41-50岁', 41, 50), ('51岁以上', 51, 200)]


def age(p):
    try:
        born = datetime.date.fromisoformat(p.get('birthday', ''))
    except ValueError:
        return None
    t = datetime.date.today()
    return t.year - born.year - ((t.month, t.day) < (born.month, born.day))


@route(RECORD + 'l/toolBuilder/lwryHomePage')
def person_statistics(req):
    """userType 1 = workers, 2 = managers: on site today (tcCount), registered (count), gender, work types or
    jobs, teams and age ranges of the registered people who have not left."""
    oid = office(req)
    kind = str(req.get('userType') or '1')
    people = [p for p in persons(oid, False) if str(p.get('usertype', 1)) == kind]
    here = present_today(oid)
    works = {}
    for p in people:
        name = (p.get('workName') if kind == '1' else p.get('jobName')) or '其他'
        works[name] = works.get(name, 0) + 1
    teams = [{'id': t['id'], 'name': t['teamName'], 'counts': len([p for p in people if p.get('teamId') == t['id']])}
             for t in table('labourTeams') if t['officeId'] == oid]
    ages = [{'ageRange': r, 'count': len([p for p in people if age(p) is not None and lo <= age(p) <= hi])}
            for r, lo, hi in AGE_RANGES]
    return ok({'tcCount': len([p for p in people if p['id'] in here]), 'count': len(people),
               'gwxx': {'man': len([p for p in people if str(p.get('gender', 1)) == '1']),
                        'woman': len([p for p in people if str(p.get('gender', 1)) == '2']),
                        'workList': [{'name': k, 'counts': v} for k, v in works.items()]},
               'teamInfoList': [t for t in teams if kind == '1' or t['counts']], 'age': ages})


# ---------------------------------------------------------------- enter a new worker: ID-card recognition

def digest(rel):
    import hashlib
    import os
    from server import FILES
    try:
        with open(os.path.join(FILES, rel), 'rb') as f:
            return hashlib.sha1(f.read()).hexdigest()
    except OSError:
        return None


@route(RECORD + 'l/builder/getIdCardInformation')
def id_card_information(req):
    """Reads the uploaded ID-card photo: the card whose stored image it is; any other picture is not a card."""
    files = req.files.get('file') or []
    if not files:
        return fail('请上传身份证照片')
    seen = digest(files[0]['path'])
    for card in table('labourIdCards'):
        if seen and digest(card['image']) == seen:
            data = {k: card[k] for k in ('name', 'sex', 'people', 'birthday', 'address', 'id_number',
                                         'issue_authority', 'validity')}
            return ok(dict(data, image=photo_url(files[0]['path'])), '识别成功')
    return fail('身份证识别失败')


# ---------------------------------------------------------------- upload to the provincial platform

@route(RECORD + 'l/api/getProjectInfo')
def platform_project(req):
    """The people can only be reported once the project itself is registered (project settings saved)."""
    p = find('labourProjects', officeId=office(req))
    if p is None or not p.get('projectcode'):
        return fail('项目信息未填写，请先完善项目设置')
    return ok(p)


def report_state(p):
    return str(p.get('stUp', '0'))


@route(RECORD + 'l/api/getReportSt')
def report_status(req):
    """stUp 1 = reported, 0 = not yet, 2 = refused (remarks says why; a change of the person's data puts them back to 0);
    counts over the people on site."""
    people = persons(office(req), False)
    want = str(req.get('stUp') or '0')
    rows = []
    for p in people:
        if report_state(p) != want:
            continue
        bank = find('labourBanks', builderId=p['id'])
        rows.append(dict(person_row(p), stUp=report_state(p), remarks=p.get('stRemarks', ''),
                         bankId=bank['id'] if bank else '', teamId=p.get('teamId', ''), workId=p.get('workId', ''),
                         insurance=p.get('insurance', 0), personUnit=p.get('personUnit', '0'),
                         isLeader=p.get('isLeader', '0'), threeEdu=p.get('threeEdu', '0')))
    return ok({'update': len([p for p in people if report_state(p) == '1']),
               'notUpdate': len([p for p in people if report_state(p) == '0']),
               'failed': len([p for p in people if report_state(p) == '2']),
               'pageList': {'nextPage': 0, 'list': rows}})


def report_failures(p):
    """Why the platform refuses a person, in the words the status list acts on ('' = taken); a manager's 班组 is the department."""
    phone, bank = p.get('phone') or '', find('labourBanks', builderId=p['id'])
    why = ['手机号码为空' if not phone else '' if re.match(r'1\d{10}$', phone) else '手机号码格式不正确',
           '' if (find('labourTeams', id=p.get('teamId')) if str(p.get('usertype', 1)) == '1' else p.get('department'))
           else '班组为空',
           '工种为空' if str(p.get('usertype', 1)) == '1' and not p.get('workName') else '',
           '无银行卡信息' if bank is None else '' if bank.get('cardNumber') else '银行卡号为空']
    return ' '.join(w for w in why if w)


@route(RECORD + 'l/api/uploadReportST')
def report_upload(req):
    """Reports the chosen people: the platform takes a person whose phone, team (a manager: department), work type and bank
    card are complete."""
    oid = office(req)
    ids = [i for i in (req.get('ids') or '').split(',') if i]
    if not ids:
        return fail('请选择人员')
    with LOCK:
        for i in ids:
            p = find('labourPersons', id=i)
            if p is None or p['officeId'] != oid:
                continue
            why = report_failures(p)
            p['stUp'], p['stRemarks'] = ('2' if why else '1'), why
    return ok(None, '上传成功')


# ---------------------------------------------------------------- a person's bank card

def bank_reply(b):
    return {'id': b['id'], 'bankUrl': b.get('bankUrl', ''), 'cardNumber': b.get('cardNumber', ''),
            'issuer': b.get('issuer', ''), 'type': str(b.get('type', '0'))}


@route(RECORD + 'l/api/backCardIdentify')
def bank_card_identify(req):
    """Reads the uploaded card photo: the card whose stored image it is; any other picture is not a card."""
    files = req.files.get('file') or []
    seen = digest(files[0]['path']) if files else None
    for card in table('labourBankCards'):
        if seen and digest(card['image']) == seen:
            return ok({'bankUrl': '', 'cardNumber': card['cardNumber'], 'issuer': card['issuer'],
                       'type': card['type']}, '识别成功')
    return fail('识别失败')


@route(RECORD + 'l/api/saveBackInfo')
def bank_card_save(req):
    p = find('labourPersons', id=req.get('builderId') or '')
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    number_ = (req.get('cardNumber') or '').strip()
    if len(number_) < 16 or not req.get('issuer'):
        return fail('请填写正确的银行卡')
    images = [f['path'] for f in req.files.get('file') or []]
    with LOCK:
        b = find('labourBanks', id=req.get('id')) if req.get('id') else find('labourBanks', builderId=p['id'])
        if b is None:
            b = {'id': new_id('labourBanks', 'b'), 'builderId': p['id']}
            table('labourBanks').append(b)
        b.update(cardNumber=number_, issuer=req.get('issuer'), type=req.get('type') or '0')
        p['stUp'] = '0'
        if len(images) == 2:
            b['bankUrl'] = ','.join(photo_url(i) for i in images)
    return ok(bank_reply(b), '上传成功')


@route(RECORD + 'l/api/getBackInfo')
def bank_card_info(req):
    b = find('labourBanks', id=req.get('id') or '')
    p = b and find('labourPersons', id=b['builderId'])
    if p is None or p['officeId'] != office(req):
        return fail('银行卡不存在')
    return ok(bank_reply(b))
