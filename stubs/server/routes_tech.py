# -*- coding: utf-8 -*-
"""
Technical documents / cloud disk (云盘): modules/Application/appModule/Technicalmanagement.

Store (data_tech.json):
  techFolders  folders of a project (officeId), nested by pid ("0" = top level)
  techFiles    files in a folder (folderId, "0" = top level): name, suffixName, path under files/, type
               (1 规范 / 2 图纸, ConstructioncodeTwoActivity's "type")
Envelopes follow the callers: getTtedhList code "200" with "folder" and "file" beside it;
queryFile code "0" with data. preview / downloadfile / downloadTechByTreeId / downloadTech send the file itself.
The equipment-platform "token" of these requests is kept only after the platform login (else empty), so it is
not checked.
"""
import os

from server import FILES, file_reply, find, json_reply, route, table
from routes_main import visible_offices

BASE = 'lwbuilding/mobile/technical/'


def size_of(f):
    path = os.path.join(FILES, f['path'])
    n = os.path.getsize(path) if os.path.isfile(path) else 0
    return '%.1fKB' % (n / 1024.0)


def may_see(req, office_id):
    return any(o['id'] == office_id for o in visible_offices(req))


@route(BASE + 'getTtedhList')
def tech_list(req):
    oid = (req.get('oid') or '').strip()
    pid = (req.get('pid') or '0').strip()
    if not may_see(req, oid):
        return {'code': '400', 'msg': '无权查看该项目', 'folder': [], 'file': []}
    folders = [{'id': d['id'], 'typeName': d['typeName'], 'createTime': d['createTime']}
               for d in table('techFolders') if d['officeId'] == oid and d['pid'] == pid]
    files = [{'id': f['id'], 'name': f['name'], 'suffixName': f['suffixName'], 'size': size_of(f),
              'createTime': f['createTime']}
             for f in table('techFiles') if f['officeId'] == oid and f['folderId'] == pid]
    return {'code': '200', 'msg': '成功', 'folder': folders, 'file': files}


def visible_file(req, fid):
    f = find('techFiles', id=(fid or '').strip())
    return f if f is not None and may_see(req, f['officeId']) else None


@route(BASE + 'preview')
def preview(req):
    f = visible_file(req, req.get('id'))
    if f is None or f['suffixName'] != '.pdf':
        return json_reply({'code': '404', 'msg': '文件不存在'}, status=404)
    return file_reply(f['path'])


@route(BASE + 'downloadfile')
def download(req):
    f = visible_file(req, req.get('id'))
    if f is None:
        return json_reply({'code': '404', 'msg': '文件不存在'}, status=404)
    return file_reply(f['path'])


@route(BASE + 'a/mobile/tech/queryFile')
def query_file(req):
    tree = (req.get('treeId') or '').strip()
    kind = (req.get('type') or '').strip()
    data = [{'id': f['id'], 'name': f['name'], 'filePath': f['path'], 'fileSize': size_of(f),
             'createDate': f['createDate']}
            for f in table('techFiles') if f['folderId'] == tree and (not kind or f.get('type') == kind)]
    return {'code': '0', 'msg': '成功', 'data': data}


@route(BASE + 'a/mobile/tech/downloadTechByTreeId', BASE + 'a/mobile/tech/downloadTech')
def download_by_tree(req):
    f = find('techFiles', id=(req.get('id') or '').strip())
    if f is None or (req.get('type') and f.get('type') != req.get('type')):
        return json_reply({'code': '404', 'msg': '文件不存在'}, status=404)
    return file_reply(f['path'])
