# -*- coding: utf-8 -*-
"""
Equipment check (设备巡检): modules/Application/appModule/Equipmentcheck, Equipment_http.webUrl
(yun.sitehub.example, the device-management platform).

Store (data_equipment.json):
  checkDevices  devices of a project (officeId): name (编号), equipmentPerson (负责人), equipmentLoc (位置),
                equipmentType / equipmentTypeNum (1 配电箱 ...), its QR code (qrActivated, qrTime), and
                stuats "1" checked and normal, "0" checked and faulty, "2" not yet checked (the platform's spelling)
The device lists show the project of the platform's token the request carries (token: its a/login hands it out, the
app keeps it as TOKEN), as deviceStatistics counts it. Envelope: code "0" with data.
devicePhone is the device's web page that the X5 WebView shows (userid: the device list of that user's project);
qrcode/mobilePage/look (qrcode.sitehub.example) shows the same page of a device for its QR row.
deviceStatistics / getQrcode: the dashboard counts; qrCodes (data_equipment.json) are the devices known only
to the QR platform (qrcode.sitehub.example), kind pdx / jx / qt, added by the app to the platform's counts.
"""
from html import escape

from server import find, get_session, html_reply, route, table

STATES = {'1': '正常', '0': '故障', '2': '未检查'}


def platform_office(req):
    return (get_session((req.get('token') or '').strip()) or req.session).get('officeId') or ''


def device_row(d):
    return {'id': d['id'], 'name': d['name'], 'equipmentPerson': d['equipmentPerson'],
            'equipmentLoc': d['equipmentLoc'], 'equipmentType': d.get('equipmentType', ''),
            'equipmentTypeNum': d.get('equipmentTypeNum', ''), 'stuats': d['stuats']}


@route('a/mobile/devicemanager/deviceAllByStuats')
def device_all_by_stuats(req):
    oid = platform_office(req)
    want = (req.get('stuats') or '').strip()
    data = [device_row(d) for d in table('checkDevices') if d['officeId'] == oid and (not want or d['stuats'] == want)]
    return {'code': '0', 'msg': '成功', 'data': data}


@route('a/mobile/devicemanager/deviceListByType')
def device_list_by_type(req):
    """The devices of one type (equipmentTypeNum: 1 配电箱, 2 塔吊, 3 施工电梯, 4 搅拌机) of the token's project."""
    oid = platform_office(req)
    kind = (req.get('type') or '').strip()
    data = [device_row(d) for d in table('checkDevices') if d['officeId'] == oid and d.get('equipmentTypeNum') == kind]
    return {'code': '0', 'msg': '成功', 'data': data}


@route('qrcode/qrcode/getQrcodeList')
def qrcode_list(req):
    """The QR codes of a project's devices of one type (officeId sent; none = the session's project).
    Envelope of the QR platform: code "200" with content."""
    oid = (req.get('officeId') or '').strip() or req.session.get('officeId') or ''
    kind = (req.get('type') or '').strip()
    content = [{'id': d['id'], 'name': d['name'], 'status': '1' if d.get('qrActivated') else '0', 'time': d.get('qrTime', '')}
               for d in table('checkDevices') if d['officeId'] == oid and d.get('equipmentTypeNum') == kind]
    return {'code': '200', 'msg': '成功', 'content': content}


@route('a/mobile/devicemanager/deviceStatistics')
def device_statistics(req):
    """token = the platform's token (its a/login hands it out, the app keeps it as TOKEN). Counts of the project
    of that session:
    distributionBox (配电箱), mechanicalEquipment (塔吊, 施工电梯, 搅拌机), otherEquipment, and normal / abnormal /
    notExamined by stuats. Values are strings (the app reads them as Map<String, String>)."""
    s = get_session((req.get('token') or '').strip()) or req.session
    oid = s.get('officeId') or ''
    if not oid:
        return {'code': '1', 'msg': '未登录'}
    devs = [d for d in table('checkDevices') if d['officeId'] == oid]
    kinds = [d.get('equipmentTypeNum') for d in devs]
    states = [d['stuats'] for d in devs]
    data = {'distributionBox': kinds.count('1'),
            'mechanicalEquipment': sum(kinds.count(k) for k in ('2', '3', '4')),
            'otherEquipment': sum(1 for k in kinds if k not in ('1', '2', '3', '4')),
            'normal': states.count('1'), 'abnormal': states.count('0'), 'notExamined': states.count('2')}
    return {'code': '0', 'msg': '成功', 'data': {k: str(v) for k, v in data.items()}}


@route('qrcode/qrcode/getQrcode')
def qrcode_counts(req):
    """officeId (none = the session's project): the QR platform's own devices of that project by kind,
    pdx (配电箱), jx (机械), qt (其他), as strings under code "200" / content."""
    oid = (req.get('officeId') or '').strip() or req.session.get('officeId') or ''
    if not oid:
        return {'code': '400', 'msg': '缺少参数 officeId'}
    kinds = [q['kind'] for q in table('qrCodes') if q['officeId'] == oid]
    return {'code': '200', 'msg': '成功', 'content': {k: str(kinds.count(k)) for k in ('pdx', 'jx', 'qt')}}


@route('a/nouser/devicePhone', auth='open')
def device_phone(req):
    uid = (req.get('userid') or '').strip()
    if uid and not req.get('modId'):
        # EquipmentcheckActivity's page: the devices of that user's project
        u = find('users', id=uid)
        if u is None:
            return html_reply('<html><body><h3>用户不存在</h3></body></html>', status=404)
        rows = ''.join('<tr><td>%s</td><td>%s</td><td>%s</td></tr>' % (escape(d['name']), escape(d['equipmentLoc']),
                                                                     STATES.get(d['stuats'], ''))
                       for d in table('checkDevices') if d['officeId'] == u.get('officeId'))
        return html_reply('<html><head><meta charset="utf-8"><title>设备</title></head><body><table>%s</table>'
                          '</body></html>' % rows)
    return device_page(find('checkDevices', id=(req.get('modId') or '').strip()))


@route('qrcode/mobilePage/look', auth='open')
def qrcode_look(req):
    """The page of a QR row's device (PowerboxdetailsActivity, flag "1", id), as devicePhone shows it."""
    return device_page(find('checkDevices', id=(req.get('id') or '').strip()))


def device_page(d):
    if d is None:
        return html_reply('<html><body><h3>设备不存在</h3></body></html>', status=404)
    rows = ''.join('<tr><th>%s</th><td>%s</td></tr>' % (k, escape(v)) for k, v in
                   [('设备编号', d['name']), ('类型', d.get('equipmentType', '')), ('负责人', d['equipmentPerson']),
                    ('位置', d['equipmentLoc']), ('状态', STATES.get(d['stuats'], ''))])
    return html_reply('<html><head><meta charset="utf-8"><title>%s</title></head><body><table>%s</table></body></html>'
                      % (escape(d['name']), rows))
