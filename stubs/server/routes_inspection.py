# -*- coding: utf-8 -*-
"""
Quality and safety checks (质量 / 安全检查), measuring (实测实量) and site photos
(随手拍) routes.

Checks. The safety screens call lwbuilding_record/l/secure/..., the quality twin
lwbuilding_record/l/q/secure/...: the same routes, kept apart by the record's kind "s" / "q".
Store (data_inspection.json): secPeople {id, name, officeId} (who can rectify / be notified);
secTrees {id, kind, officeId, name} (check items); secTypes {id (number), name} (safety types);
secInfos {id, kind, officeId, treeId, typeId, checkLocation, checkResult (problem), result "0" pass /
"1" warning / "2" rectify, cId, cName, checkSend (ids), checkDate (ms), picLocation ("a|b", names
under files/), rectUId, rectUserName, required, deadline, rectId, reCheckIsPass (round counter:
even = waiting for the rectifier, odd = waiting for the checker's review, "y" = closed),
zgReply [{replyDate, reactDetail, picLocation [names]}], fjReply [{reviewDate, reviewDetail,
picLocation [names], reCheckIsPass}]}. Everything is read for the session's office. Each caller checks its own code
("0" for counts, lists, item delete and replies; "200" for detail, filter, item add, people and
new records).
"""
import datetime
import re
import time

from server import LOCK, file_reply, find, get_session, json_reply, new_id, route, table

S = 'lwbuilding_record/l/secure/'
Q = 'lwbuilding_record/l/q/secure/'
PAGE_SIZE = 10


def both(path):
    return (S + path, Q + path)


def kind_of(req):
    return 'q' if req.path.startswith(Q) else 's'


def office_of(req):
    return req.session.get('officeId') or ''


def user_id(req):
    return req.session.get('userId') or ''


def user_name(req):
    u = find('users', id=user_id(req))
    return u['name'] if u else ''


def now_ms():
    return int(time.time() * 1000)


def ms(v):
    """Seeded dates are text ("2024-05-01 09:30"), saved ones milliseconds."""
    if isinstance(v, str):
        return int(time.mktime(datetime.datetime.strptime(v, '%Y-%m-%d %H:%M').timetuple()) * 1000)
    return int(v)


def fmt(v, f='%Y-%m-%d %H:%M'):
    return datetime.datetime.fromtimestamp(ms(v) / 1000).strftime(f)


def person_name(pid):
    p = find('secPeople', id=pid) or find('users', id=pid)
    return p['name'] if p else ''


def tree_name(tid):
    t = find('secTrees', id=tid)
    return t['name'] if t else ''


def infos(req):
    return [i for i in table('secInfos') if i['kind'] == kind_of(req) and i['officeId'] == office_of(req)]


def is_open(i):
    return i['result'] == '2' and i.get('reCheckIsPass') != 'y'


def pics(req):
    return '|'.join(pic_list(req))


def pic_list(req):
    return [f['path'] for f in req.files.get('uploadfile', [])]


def list_row(i, page_num):
    return {'id': i['id'], 'propertyName': tree_name(i['treeId']) or '-', 'name': '%s,%s' % (i['cId'], i['cName']),
            'checkCon': i.get('checkLocation', ''), 'result': i['result'],
            'iosTime': fmt(i['checkDate']), 'createTime': fmt(i['checkDate'], '%Y-%m-%d %H:%M:%S'),
            'treeId': i['treeId'], 'pageNum': page_num, 'checkSend': i.get('checkSend', ''),
            'listInfoPass': {'0': '通过', '1': '警告'}.get(i['result']) or ('整改中' if is_open(i) else '整改完成')}


def day_of(text):
    """The app sends picked dates as "2024-5-1-10:20:30"; "" when none."""
    nums = re.findall(r'\d+', text or '')[:3]
    return '%04d-%02d-%02d' % tuple(int(n) for n in nums) if len(nums) == 3 else ''


def paged(rows, page_arg):
    """rows newest first; page_arg "1".. (missing = 1); returns (page rows, page number, hasNextPage)."""
    try:
        page = max(1, int(page_arg))
    except (TypeError, ValueError):
        page = 1
    part = rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    return part, page, 'true' if len(rows) > page * PAGE_SIZE else 'false'


# ---------------------------------------------------------------- counts, items

@route(*both('secRect/rectCount'))
def rect_count(req):
    return json_reply({'code': '0', 'rectCount': len([i for i in infos(req) if is_open(i)])})


@route(*both('secTree/treeList'))
def tree_list(req):
    rows = [{'id': t['id'], 'name': t['name']} for t in table('secTrees')
            if t['kind'] == kind_of(req) and t['officeId'] == office_of(req)]
    return json_reply({'code': '0', 'data': {'treeList': rows, 'hasNextPage': 'false'}})


@route(*both('secTree/modifyOrSave'))
def tree_save(req):
    name = (req.get('name') or '').strip()
    if not name:
        return json_reply({'code': '500', 'msg': '名称不能为空'})
    with LOCK:
        table('secTrees').append({'id': new_id('secTrees', 't'), 'kind': kind_of(req),
                                  'officeId': office_of(req), 'name': name})
    return json_reply({'code': '200', 'msg': '保存成功'})


@route(*both('secTree/del'))
def tree_del(req):
    t = find('secTrees', id=req.get('id'))
    if not t or t['kind'] != kind_of(req) or t['officeId'] != office_of(req):
        return json_reply({'code': '500', 'msg': '检查项不存在'})
    with LOCK:
        table('secTrees').remove(t)
    return json_reply({'code': '0', 'msg': '删除成功'})


@route(S + 'typeList')
def type_list(req):
    return json_reply({'code': '200', 'data': {'typeList': table('secTypes')}})


# ---------------------------------------------------------------- new check

@route(*both('secInfo/addInfo'))
def add_info(req):
    oid = req.get('officeId') or office_of(req)
    offices = [{'id': o['id'], 'name': o['name']} for o in table('offices')
               if o['id'] in ((find('users', id=user_id(req)) or {}).get('offices') or [oid])]
    trees = [{'id': t['id'], 'name': t['name']} for t in table('secTrees')
             if t['kind'] == kind_of(req) and t['officeId'] == office_of(req)]
    people = [{'id': p['id'], 'name': p['name']} for p in table('secPeople') if p['officeId'] == oid]
    return json_reply({'code': '0', 'treeList': trees, 'officeList': offices, 'uList': people})


@route(S + 'secInfo/getCheckSendUserList')
def send_users(req):
    oid = req.get('id') or office_of(req)
    people = [{'id': p['id'], 'name': p['name']} for p in table('secPeople') if p['officeId'] == oid]
    return json_reply({'code': '200', 'data': {'data': people}})


def new_info(req, kind):
    result = req.get('result') or '0'
    if not req.get('checkOffice') or not req.get('treeId'):
        return None, '请选择项目和检查性质'
    if result == '2' and not req.get('rectUId'):
        return None, '请选择整改人'
    with LOCK:
        iid = new_id('secInfos', 'si' if kind == 's' else 'qi')
        info = {'id': iid, 'kind': kind, 'officeId': req.get('checkOffice'), 'treeId': req.get('treeId'),
                'typeId': req.get('typeId') or '', 'checkLocation': req.get('checkCon') or '',
                'checkResult': req.get('checkResult') or '', 'result': result,
                'cId': user_id(req), 'cName': user_name(req), 'checkSend': req.get('checkSend') or '',
                'checkDate': now_ms(), 'picLocation': pics(req), 'rectUId': '', 'rectUserName': '',
                'required': '', 'deadline': '', 'rectId': '', 'reCheckIsPass': '', 'zgReply': [], 'fjReply': []}
        if result == '2':
            info.update({'rectUId': req.get('rectUId'), 'rectUserName': person_name(req.get('rectUId')),
                         'required': req.get('describe') or '', 'deadline': req.get('rectifiesteDate') or '',
                         'rectId': 'r' + iid, 'reCheckIsPass': '0'})
        table('secInfos').append(info)
    return info, None


@route(*both('secInfo/uploadFile'))
def upload_info(req):
    info, err = new_info(req, kind_of(req))
    if err:
        return json_reply({'code': '500', 'msg': err})
    return json_reply({'code': '200', 'msg': '新增成功', 'data': {'id': info['id']}})


@route('lwbuilding_record/l/dangerApi/checkingRect')
def checking_rect(req):
    """The rectification sheet of a hazard check: the source's project and its failed contents (ids)."""
    src = find('dangerSources', id=req.get('id'))
    if not src:
        return json_reply({'code': '500', 'msg': '危险源不存在', 'data': None})
    office = find('offices', id=src['officeId'])
    names = [c['name'] for c in (find('dangerContents', id=i) for i in (req.get('ids') or '').split(',')) if c]
    return json_reply({'code': '200', 'msg': '成功', 'data': {
        'office': office['name'] if office else '', 'officeId': src['officeId'],
        'contents': '%s: %s' % (src['name'], '，'.join(names))}})


@route(S + 'saveAppDanInfo')
def save_dan_info(req):
    """A rectification sheet from a hazard check: the check (checkId) is linked to the new record."""
    info, err = new_info(req, 's')
    if err:
        return json_reply({'code': '500', 'msg': err})
    check = find('dangerChecks', id=req.get('checkId'))
    if check:
        with LOCK:
            check['secInfoId'] = info['id']
    return json_reply({'code': '200', 'msg': '新增成功', 'data': {'id': info['id']}})


# ---------------------------------------------------------------- lists

@route(*both('secInfo/infoList'))
def info_list(req):
    key = (req.get('searchName') or '').strip()
    rows = sorted(infos(req), key=lambda i: -ms(i['checkDate']))
    if key:
        rows = [i for i in rows if key in i['cName'] or key in i.get('checkLocation', '')]
    part, page, more = paged(rows, req.get('pageNum'))
    return json_reply({'code': '0', 'data': [list_row(i, page) for i in part], 'hasNextPage': more})


@route(*both('secInfo/infoFilter'))
def info_filter(req):
    rows = sorted(infos(req), key=lambda i: -ms(i['checkDate']))
    begin, end = day_of(req.get('beginDate')), day_of(req.get('endDate'))
    if begin:
        rows = [i for i in rows if fmt(i['checkDate'], '%Y-%m-%d') >= begin]
    if end:
        rows = [i for i in rows if fmt(i['checkDate'], '%Y-%m-%d') <= end]
    if req.get('treeId'):
        ids = req.get('treeId').split(',')
        rows = [i for i in rows if i['treeId'] in ids]
    if req.get('result'):
        res = req.get('result').split(',')
        rows = [i for i in rows if i['result'] in res]
    status = req.get('rectStatus') or ''
    if status == 'y':
        rows = [i for i in rows if i['result'] == '2' and i.get('reCheckIsPass') == 'y']
    elif status:
        rows = [i for i in rows if is_open(i)]
    out = [list_row(i, 1) for i in rows]
    if kind_of(req) == 'q':
        return json_reply({'code': '200', 'data': out})
    return json_reply({'code': '200', 'data': {'list': out}})


@route(*both('secRect/rectList'))
def rect_list(req):
    """Rectification tasks: rectStatus "y" closed, anything else open."""
    done = (req.get('rectStatus') or '') == 'y'
    key = (req.get('searchName') or '').strip()
    rows = [i for i in infos(req) if i['result'] == '2' and (i.get('reCheckIsPass') == 'y') == done]
    if key:
        rows = [i for i in rows if key in i.get('required', '') or key in i['rectUserName']]
    rows.sort(key=lambda i: -ms(i['checkDate']))
    part, page, more = paged(rows, req.get('pageNum'))
    out = [{'id': i['rectId'], 'infoId': i['id'], 'name': i['rectUserName'],
            'propertyName': tree_name(i['treeId']) or '-', 'rectifiesMess': i.get('required', ''),
            'rectifiesBack': i['reCheckIsPass'],
            'createTime': ms(i['checkDate']), 'pageNum': page} for i in part]
    return json_reply({'code': '0', 'data': {'list': out, 'hasNextPage': more}})


# ---------------------------------------------------------------- one record, replies

def to_do(req, i):
    """"0": the session user rectifies now; "1": the session user reviews now; "2": waits for another."""
    stage = i.get('reCheckIsPass') or ''
    if stage == 'y' or not stage.isdigit():
        return '2'
    if int(stage) % 2 == 0:
        return '0' if i['rectUId'] == user_id(req) else '2'
    return '1' if i['cId'] == user_id(req) else '2'


@route(*both('secInfo/infoForm'))
def info_form(req):
    i = find('secInfos', id=req.get('id'))
    if not i or i['kind'] != kind_of(req):
        return json_reply({'code': '500', 'msg': '记录不存在', 'data': None})
    office = find('offices', id=i['officeId'])
    t = find('secTypes', id=int(i['typeId'])) if str(i.get('typeId') or '').isdigit() else None
    data = {'checkOfficeName': office['name'] if office else '', 'treeName': tree_name(i['treeId']),
            'typeName': t['name'] if t else '', 'cId': i['cId'], 'cName': i['cName'],
            'checkLocation': i.get('checkLocation', ''), 'describe': i.get('checkResult', ''),
            'isPass': i['result'], 'checkDate': ms(i['checkDate']), 'picLocation': i.get('picLocation', ''),
            'checksend': ','.join(person_name(p) for p in (i.get('checkSend') or '').split(',') if p),
            'required': i.get('required', ''), 'deadline': i.get('deadline', ''),
            'rectUserName': i.get('rectUserName', ''), 'rectId': i.get('rectId', ''),
            'reCheckIsPass': i.get('reCheckIsPass', ''), 'toDo': to_do(req, i),
            'zgReply': i.get('zgReply', []), 'fjReply': i.get('fjReply', [])}
    return json_reply({'code': '200', 'data': data})


def info_by_rect(req, rect_id):
    i = find('secInfos', rectId=rect_id)
    return i if i and i['kind'] == kind_of(req) else None


@route(*both('secRects/rectsSave'))
def rects_save(req):
    i = info_by_rect(req, req.get('id'))
    text = (req.get('rectifiesBackInfo') or '').strip()
    if not i or not text or to_do(req, i) != '0':
        return json_reply({'code': '500', 'msg': '无法提交'})
    with LOCK:
        i['zgReply'].append({'replyDate': fmt(now_ms()), 'reactDetail': text, 'picLocation': pic_list(req)})
        i['reCheckIsPass'] = str(int(i['reCheckIsPass']) + 1)
    return json_reply({'code': '0', 'msg': '提交成功'})


@route(*both('secReview/updateOrSave'))
def review_save(req):
    i = info_by_rect(req, req.get('rectId'))
    text = (req.get('reviewInfo') or '').strip()
    if not i or not text or to_do(req, i) != '1':
        return json_reply({'code': '500', 'msg': '无法提交'})
    passed = (req.get('reviewIndex') or '0') == '0'
    with LOCK:
        stage = 'y' if passed else str(int(i['reCheckIsPass']) + 1)
        i['fjReply'].append({'reviewDate': fmt(now_ms()), 'reviewDetail': text, 'picLocation': pic_list(req),
                             'reCheckIsPass': 'y' if passed else stage})
        i['reCheckIsPass'] = stage
    return json_reply({'code': '0', 'msg': '提交成功'})


@route(S + 'secInfo/showPic')
def show_pic(req):
    return file_reply(req.get('img') or '')


# ---------------------------------------------------------------- site photos

@route('a/mobile/zhgdMobileImage/getAllImage')
def all_images(req):
    """The session's project photos, newest first; the app sends its WEBSID as "token"."""
    s = get_session(req.get('token') or '') or req.session
    rows = sorted((p for p in table('sitePhotos') if p['officeId'] == (s.get('officeId') or '')),
                  key=lambda p: p['createTime'], reverse=True)
    return json_reply({'code': '200', 'data': {'list': [{'fileName': p['fileName']} for p in rows]}})


@route('lwbuilding_record/l/takepic/getImg')
def site_photo(req):
    return file_reply('photos/' + (req.get('fileName') or ''))
