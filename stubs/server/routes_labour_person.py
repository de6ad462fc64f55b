# -*- coding: utf-8 -*-
"""
Labour, a person's registration data: work types and jobs, teams for the pickers, changing a
person's team / work type / job (the person is then to be reported again, stUp 0), the labour
contract, and registering a worker from the ID-card data (on api.example: the entry device's number, then
the upload).
Envelopes: {"code": "200", "msg", "data"} (routes_labour); getDeviceNewNum {"code": "0", "data": {"dev_mac"}}
or {"code": ..., "message"}; uploadPerson {"errcode": "0", "errmsg", "data": the new person's id}.
The project is the session's officeId.
"""
import base64
import binascii
import re

from server import LOCK, find, new_id, route, save_upload, table, today
from routes_labour import RECORD, fail, office, ok, persons

PHONE = re.compile(r'^\d{11}$')
FILES_HOST = 'cdn.example'      # contract images go out as "cdn.example/files/..." (the app puts http:// in front)


def work_type(wid):
    return find('labourWorkTypes', id=wid) if wid else None


def team_in(oid, tid=None, name=None):
    for t in table('labourTeams'):
        if t['officeId'] == oid and ((tid and t['id'] == tid) or (name and t['teamName'] == name)):
            return t
    return None


def number(v, default=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


# ---------------------------------------------------------------- pickers

@route(RECORD + 'l/work/getJobNameList')
def work_types(req):
    """Work types (workType 0) and posts (workType 1)."""
    return ok([{'id': w['id'], 'name': w['name'], 'workType': w['workType']} for w in table('labourWorkTypes')])


@route(RECORD + 'l/team/applist')
def team_list(req):
    """The teams of the project."""
    return ok([{'id': t['id'], 'teamName': t['teamName']} for t in table('labourTeams') if t['officeId'] == office(req)])


@route(RECORD + 'l/toolBuilder/joblist')
def job_list(req):
    """The jobs of a unit (type = the unit's position in the app's list: 0 general contractor ... 5 other)."""
    kind = str(req.get('type') or '0')
    return ok([{'id': j['id'], 'name': j['name']} for j in table('labourJobs') if str(j['type']) == kind])


# ---------------------------------------------------------------- change team / work type / job

@route(RECORD + 'l/api/saveBuilderInfo')
def save_builder_info(req):
    oid = office(req)
    p = find('labourPersons', id=req.get('id') or '')
    if p is None or p['officeId'] != oid:
        return fail('人员不存在')
    if not PHONE.match(req.get('phone') or ''):
        return fail('请填写正确的手机号码')
    kind = number(req.get('usertype'), 1)
    if kind == 1:
        team = team_in(oid, tid=req.get('teamId', p.get('teamId')))
        if team is None:
            return fail('请选择班组')
        w = work_type(req.get('workId', p.get('workId')))
        name = w['name'] if w else (req.get('workName') or '').strip()
        if not name:
            return fail('请选择工种')
        change = {'teamId': team['id'], 'workId': w['id'] if w else '', 'workName': name, 'jobName': '', 'jobId': '',
                  'department': ''}
    else:
        job = find('labourJobs', id=req.get('jobId', p.get('jobId')) or '')
        department = (req.get('teamName') or '').strip()
        if not department:
            return fail('请选择部门')
        if job is None:
            return fail('请选择岗位')
        change = {'teamId': '', 'workId': '', 'workName': '', 'jobName': job['name'], 'jobId': job['id'],
                  'department': department}
    with LOCK:
        p.update(change, usertype=kind, phone=req.get('phone'), insurance=number(req.get('insurance')), stUp='0',
                 isLeader=req.get('isLeader') or '0', threeEdu=req.get('threeEdu') or '0',
                 personUnit=req.get('personUnit') or '0')
    return ok(None, '保存成功')


# ---------------------------------------------------------------- labour contract

def contract_of(builder_id):
    return find('labourAgreements', builderId=builder_id)


@route(RECORD + 'l/file/upload')
def contract(req):
    """A person's contract: remarks and the images, joined by ";"."""
    p = find('labourPersons', id=req.get('builderId') or '')
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    c = contract_of(p['id'])
    if c is None:
        return fail('暂无劳动合同', '404')
    return ok({'remarks': c.get('remarks', ''), 'filePath': ';'.join('%s/files/%s' % (FILES_HOST, f) for f in c['files'])})


@route(RECORD + 'l/file/uploadImage')
def contract_upload(req):
    """Saves the remarks; images sent replace the stored ones, none sent keeps them (a first contract needs them)."""
    p = find('labourPersons', id=req.get('builderId') or '')
    if p is None or p['officeId'] != office(req):
        return fail('人员不存在')
    images = [f['path'] for f in (req.files.get('file') or []) + (req.files.get('files') or [])]
    with LOCK:
        c = contract_of(p['id'])
        if c is None:
            if not images:
                return fail('请选择合同图片')
            c = {'id': new_id('labourAgreements', 'ag'), 'builderId': p['id'], 'files': []}
            table('labourAgreements').append(c)
        c.update(builderName=req.get('builderName') or p['name'], remarks=req.get('remarks') or '')
        if images:
            c['files'] = images
    return ok(c['id'], '上传成功')


# ---------------------------------------------------------------- register a worker (api.example)

@route(RECORD + 'l/device/getDeviceNewNum')
def entry_device(req):
    """The number of the project's entry device, which the upload names."""
    d = find('labourDevices', officeId=office(req))
    if d is None:
        return {'code': '1', 'message': '当前项目未绑定人员录入设备', 'data': None}
    return {'code': '0', 'msg': 'success', 'data': {'dev_mac': d['dev_mac']}}


def person_fail(msg):
    return {'errcode': '1', 'errmsg': msg, 'data': ''}


def birthday(v):
    """'1991-3-4' -> '1991-03-04'."""
    m = re.match(r'^(\d{4})-(\d{1,2})-(\d{1,2})$', v or '')
    return '%s-%02d-%02d' % (m.group(1), int(m.group(2)), int(m.group(3))) if m else (v or '')


@route(RECORD + 'l/builder/uploadPerson')
def upload_person(req):
    oid = office(req)
    name, idno = (req.get('name') or '').strip(), (req.get('idno') or '').strip()
    if not name or not idno:
        return person_fail('身份证信息不完整')
    if not PHONE.match(req.get('phone') or ''):
        return person_fail('请填写正确的手机号')
    if any(p.get('idno') == idno for p in persons(oid, False)):
        return person_fail('该人员已在本项目登记')
    d = find('labourDevices', officeId=oid)
    if d is None or d['dev_mac'] != req.get('dev_mac'):
        return person_fail('录入设备不正确')
    try:
        photo = base64.b64decode(req.get('photo') or '', validate=True)
    except (binascii.Error, ValueError):
        photo = b''
    if not photo:
        return person_fail('请上传人员照片')
    kind = number(req.get('usertype'), 1)
    if kind == 1:
        team = team_in(oid, name=(req.get('teamName') or '').strip())
        w = work_type(req.get('workId'))
        if team is None:
            return person_fail('班组不存在')
        if w is None:
            return person_fail('请选择工种')
        place = {'teamId': team['id'], 'workId': w['id'], 'workName': w['name'], 'jobName': '', 'jobId': '',
                 'department': ''}
    else:
        job = find('labourJobs', id=req.get('jobId') or '')
        if job is None:
            return person_fail('请选择岗位')
        place = {'teamId': '', 'workId': '', 'workName': '', 'jobName': job['name'], 'jobId': job['id'],
                 'department': (req.get('teamName') or '').strip()}
    with LOCK:
        p = dict(place, id=new_id('labourPersons', 'p'), officeId=oid, name=name, idno=idno,
                 gender=number(req.get('gender'), 1), nation=req.get('nation') or '', usertype=kind, isStop='0',
                 phone=req.get('phone'), entryDate=today(), birthday=birthday(req.get('birthday')),
                 address=req.get('address') or '', idissue=req.get('idissue') or '',
                 idperiod=req.get('idperiod') or '', idphoto=req.get('idphoto') or '', synced=0,
                 photo=save_upload('%s.jpg' % idno, photo)['path'], insurance=number(req.get('insurance')),
                 isLeader=req.get('isLeader') or '0', threeEdu=req.get('threeEdu') or '0',
                 personUnit=req.get('personUnit') or '0', regType=req.get('RegType') or '', devMac=d['dev_mac'])
        table('labourPersons').append(p)
    return {'errcode': '0', 'errmsg': '上传成功', 'data': p['id']}
